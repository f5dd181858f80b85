package com.obveria.wclassroom.chat;

import com.obveria.wclassroom.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatShareTest extends ChatTestBase {

    /** Job 9: share the classroom with the teacher's intro, then leave with Back (IM logout). */
    @Test
    public void shareAndLeave() throws Exception {
        arrange(time(-60_000));
        enter();
        click(view(R.id.tb_chat).findViewById(R.id.widget_tittle_right));
        waitFor("the share sheet", () -> ShareAction.lastShared() != null && INTRO.equals(ShareAction.lastShared().getDescription()));
        UMWeb web = ShareAction.lastShared();
        assertEquals("古诗词赏析", web.getTitle());
        assertTrue(web.getUrl(), web.getUrl().endsWith("/static/wkt_app/share.html?rand=" + rand));
        back();
    }
}
