/*
 * Shows a chat history in a RecyclerView: each message's content type picks a row layout for text,
 * voice, picture, paragraph header, ID card or the closing footer, and onBindViewHolder fills the
 * row from the message plus the adapter-wide teacher name, avatar and theme. Voice rows share one
 * static MyMediaPlayer; a bind reattaches its seek bar and listener when the row's URL is the one
 * playing, and a tap pauses, resumes or switches playback. Picture rows size their image from
 * sizes stored in the message, then again from the decoded bitmap, and open a full-screen preview
 * on tap. Long presses on content go to the activity's listener with a Bundle tag, and the
 * footer's state comes from setEnd and setDlFinish.
 */
package com.obveria.wclassroom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obveria.wclassroom.R;
import com.obveria.wclassroom.entry.chat.HistoryMessageData;
import com.obveria.wclassroom.entry.chat.MessageContent;
import com.obveria.wclassroom.util.MyMediaPlayer;
import com.obveria.wclassroom.util.UIUtils;
import com.obveria.wclassroom.view.activity.ChatTeacherActivity;
import com.obveria.wclassroom.widget.MySeekBar;
import com.obveria.wclassroom.widget.RoundAngleImageView;
import com.obveria.wclassroom.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered type is View.OnLongClickListener, but the content views in onBindViewHolder get
 * dlLongListener as their long-click handler, not this adapter.
 */
public class ChatAdapter extends RecyclerView.Adapter implements View.OnLongClickListener{

    /**
     * Content type codes as returned by getContentType; getItemViewType passes that value straight
     * through, so the same numbers pick the layouts in onCreateViewHolder, where codes 3 to 5 are
     * written as literals.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_PIC = 2;
    public static final int TYPE_PIC_CF = 3;
    /**
     * Fraction of screen height given to the longer side of a picture: at a screen 1920 px tall
     * that is 0.3 × 1920 = 576 px.
     */
    private static final float IMAGE_MAX_HEIGHTORWIDTH = 0.3f;
    private Context context;
    /**
     * Held by reference: changes the caller makes to this list show after a notify call, and
     * getItemCount reads its size each time.
     */
    private List<HistoryMessageData>messageDataList;
    private String teacherName;
    private String headImageUrl;
    /**
     * Rebuilt on every picture tap from the current list, then handed to the preview.
     */
    private List<String> imageList;
    /**
     * Read once in the constructor, so both keep the display size from that moment.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * Picks the bubble drawables in onBindViewHolder, 0 to 4; any other value leaves the layout's
     * own background.
     */
    private int themeId;
    /**
     * Static: each new adapter's constructor overwrites it, so all adapters share the last player
     * passed in; voice rows compare its data source with their URL to know which row is playing.
     */
    public static MyMediaPlayer mPlayer;
    /**
     * Footer label choice while paragraphs are not ended: true shows the add-paragraph label,
     * false the end-paragraph label.
     */
    private boolean isDlFinish=true;
    private int paragraphId=0;
    /**
     * Supplied by the activity: dlListener receives footer button taps, and dlLongListener
     * receives long presses on text, voice and picture content, whose views carry a Bundle tag
     * naming type and position.
     */
    ChatTeacherActivity.DLListener dlListener;
    ChatTeacherActivity.DLLongListener dlLongListener;
    /**
     * When true the footer shows only the live-end view; it starts true, so the footer begins in
     * that state.
     */
    private boolean isEnd=true;
    /**
     * Does not notify, so the footer label changes only when that row is next bound, for example
     * after setEnd or another notify call.
     */
    public void setDlFinish(boolean isDlFinish,int paragraphId) {
        this.isDlFinish = isDlFinish;
        this.paragraphId=paragraphId;
    }

    /**
     * Rebinds every row, which is how the footer picks up both this flag and any earlier
     * setDlFinish value.
     */
    public void setEnd(boolean end) {
        isEnd = end;
        notifyDataSetChanged();
    }
    /**
     * Only stores references and reads the display size; nothing is bound until the RecyclerView
     * asks for rows.
     */
    public ChatAdapter(Context context, List<HistoryMessageData> messageDataList, String teacherName, String headImageUrl, ChatTeacherActivity.DLListener dlListener, ChatTeacherActivity.DLLongListener dlLongListener, MyMediaPlayer mPlayer, int themeId) {
        this.context = context;
        this.dlListener=dlListener;
        this.dlLongListener=dlLongListener;
        this.messageDataList = messageDataList;
        this.teacherName = teacherName;
        this.headImageUrl = headImageUrl;
        this.mPlayer=mPlayer;
        this.themeId=themeId;
        // Raw pixel sizes from the default display; the voice width and picture size math below
        // both use them.
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        screenHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item needs message content here, and the type must be 0 to 5, since
        // onCreateViewHolder builds a holder only for those codes.
        return messageDataList.get(position).getMessageDataContent().getMessageContent().getContentType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // Each case inflates with attachToRoot false, because RecyclerView adds the view itself;
        // each holder constructor then binds its fields through ButterKnife.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_send_text, parent, false);
                holder = new TextViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_send_voice, parent, false);
                holder = new VoiceViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_send_pic, parent, false);
                holder = new PicViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_send_duanluo, parent, false);
                holder = new DLViewHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_send_id_card, parent, false);
                holder = new IDCardViewHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.item_chat_last, parent, false);
                holder = new FootViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position is final and captured by the click handlers below, so they use the position
        // from this bind, not the holder's current one.
        final HistoryMessageData message = messageDataList.get(position);
        final MessageContent content;
        // Only a null MessageContent is handled here; in that case no branch of the switch runs
        // and only the item tag is set at the end.
        if(messageDataList.get(position).getMessageDataContent().getMessageContent()!=null){
            content = message.getMessageDataContent().getMessageContent();

        }else
        {

            content = null;
            }

            if (null != content) {
            // The content's own type matches getItemViewType for this position, so each cast below
            // fits the holder onCreateViewHolder made.
            switch (content.getContentType()) {
                case TYPE_TEXT:
                    TextViewHolder textHolder = (TextViewHolder) holder;
                    // Row background goes first, so the paragraph colour sits behind the bubble
                    // chosen next.
                    setBackGround(message, textHolder.rlText);
                    // Theme 3 also turns the text white and theme 4 reveals the extra image; the
                    // other themes change only the bubble background.
                    switch (themeId) {
                        case 0:
                            textHolder.llItemChatSendText.setBackgroundResource(R.drawable.shape_chat_send_bg);
                            break;
                        case 1:
                            textHolder.llItemChatSendText.setBackgroundResource(R.mipmap.caihong_qipao);
                            break;
                        case 2:
                            textHolder.llItemChatSendText.setBackgroundResource(R.mipmap.qipao_haiyang);
                            break;
                        case 3:
                            textHolder.llItemChatSendText.setBackgroundResource(R.mipmap.black_qipao);
                            textHolder.tvContent.setTextColor(context.getResources().getColor(R.color.white));
                            break;
                        case 4:
                            textHolder.llItemChatSendText.setBackgroundResource(R.mipmap.longmao_qipao);
                            textHolder.ivLongMao.setVisibility(View.VISIBLE);
                            break;
                    }
                    // Avatar and name come from the adapter-wide teacher values, not from the
                    // message.
                    Glide.with(context).load(headImageUrl).asBitmap().into(textHolder.riv);
                    textHolder.tvName.setText(teacherName);
                    textHolder.tvContent.setText(content.getContent());
                    // The tag lets dlLongListener tell which row and kind was long-pressed: type 0
                    // is text, and position is this bind's adapter position.
                    Bundle bundleText = new Bundle();
                    bundleText.putInt("type", 0);
                    bundleText.putInt("position", position);
                    textHolder.llItemChatSendText.setTag(bundleText);
                    textHolder.llItemChatSendText.setOnLongClickListener(dlLongListener);

                    break;
                case TYPE_VOICE:
                    final VoiceViewHolder voiceHolder = (VoiceViewHolder) holder;
                    setBackGround(message, voiceHolder.rlVoice);
                    // Each theme pairs its bubble with a matching seek bar progress drawable;
                    // theme 3 also whitens the duration text.
                    switch (themeId) {
                        case 0:
                            voiceHolder.rlMessage.setBackgroundResource(R.drawable.shape_chat_send_bg);
                            voiceHolder.sb.setProgressDrawable(context.getResources().getDrawable(R.drawable.layer_list_progressbar_style));
                            break;
                        case 1:
                            voiceHolder.rlMessage.setBackgroundResource(R.mipmap.caihong_qipao);
                            voiceHolder.sb.setProgressDrawable(context.getResources().getDrawable(R.drawable.layer_list_progressbar_style_caihong));
                            break;
                        case 2:
                            voiceHolder.rlMessage.setBackgroundResource(R.mipmap.qipao_haiyang);
                            voiceHolder.sb.setProgressDrawable(context.getResources().getDrawable(R.drawable.layer_list_progressbar_style_haiyang));
                            break;
                        case 3:
                            voiceHolder.rlMessage.setBackgroundResource(R.mipmap.black_qipao);
                            voiceHolder.sb.setProgressDrawable(context.getResources().getDrawable(R.drawable.layer_list_progressbar_style_black));
                            voiceHolder.tvTime.setTextColor(context.getResources().getColor(R.color.white));
                            break;
                        case 4:
                            voiceHolder.rlMessage.setBackgroundResource(R.mipmap.longmao_qipao);
                            voiceHolder.sb.setProgressDrawable(context.getResources().getDrawable(R.drawable.layer_list_progressbar_style_longmao));
                            voiceHolder.ivVoiceLongMao.setVisibility(View.VISIBLE);
                            break;
                    }
                    Glide.with(context).load(headImageUrl).asBitmap().into(voiceHolder.riv);
                    voiceHolder.tvName.setText(teacherName);

                    // The duration is followed by a closing quote mark, so 12 shows as 12”.
                    voiceHolder.tvTime.setText(content.getDuration() + "”");

                    ViewGroup.LayoutParams voiceParams = voiceHolder.rlMessage.getLayoutParams();
                    // Width grows by 1% of screen width per second (0.6 / 60) on top of a 12%
                    // base: on a 1080 px screen, 10 s gives 108 + 129.6 = 237.
                    voiceParams.width = (int) ((float) screenWidth * 0.6f / 60f * content.getDuration() + (float) screenWidth * 0.12f);

                    // Clamp: above 75% (810 px at 1080) the width becomes 70% (756 px), and below
                    // 40% it is raised to 40% (432 px). So the 10 s example ends at 432, 60 s
                    // (777) passes unchanged, and 70 s (885) becomes 756.
                    if (voiceParams.width > screenWidth * 0.75) {
                        voiceParams.width = (int) (screenWidth - (screenWidth * 0.3f));
                    } else {
                        if (voiceParams.width < screenWidth * 0.4) {
                            voiceParams.width = (int) (screenWidth * 0.4);
                        }
                    }
                    voiceHolder.rlMessage.setLayoutParams(voiceParams);
                    // Fetched at bind time and captured by the click handler for its focus
                    // request.
                    final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                    // Callbacks update this holder's button and seek bar; the same instance goes
                    // to the player either when the playing row is rebound or when a tap starts a
                    // new URL.
                    MyMediaPlayer.PlayerListener playerListener = new MyMediaPlayer.PlayerListener<Integer>() {
                        @Override
                        public void onStart() {
                            voiceHolder.btStart.setBackgroundResource(R.mipmap.pause);
                        }

                        @Override
                        public void onStop() {
                            voiceHolder.btStart.setBackgroundResource(R.mipmap.start);
                        }

                        @Override
                        public void onError(Integer o) {
                            voiceHolder.btStart.setBackgroundResource(R.mipmap.start);
                            voiceHolder.sb.setVisibility(View.GONE);
                            // The toast appends the player's error code to the message.
                            UIUtils.showToast("播放出错" + o);

                        }
                    };
                    // When the shared player holds this row's URL and is playing, the row takes
                    // over the seek bar and listener so progress and button state follow this
                    // holder; when it holds the URL but is paused, the button and seek bar are
                    // left as they were.
                    if (mPlayer.getDataSource().equals(content.getContent())) {
                        //操作同一个url

                        if (mPlayer.isPlaying()) {
                            //正在播放
                            voiceHolder.btStart.setBackgroundResource(R.mipmap.pause);
                            mPlayer.setSeekBar(voiceHolder.sb);
                            voiceHolder.sb.setVisibility(View.VISIBLE);
                            mPlayer.setPlayerListener(playerListener);
                        }

                    } else {
                        //操作不同的url，初始化
                        voiceHolder.sb.setVisibility(View.GONE);
                        voiceHolder.btStart.setBackgroundResource(R.mipmap.start);


                    }

                    voiceHolder.rlMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Transient focus with no focus-change listener is requested on every
                            // tap, including taps that pause.
                            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                            // Same URL toggles pause and resume, and resume runs only when
                            // isNull() is false. A different URL releases any current player
                            // before play() loads the new one with this row's seek bar and
                            // listener.
                            if (mPlayer.getDataSource().equals(content.getContent())) {
                                //操作同一个url
                                if (mPlayer.isPlaying()) {
                                    mPlayer.pause();
                                } else {
                                    if (!mPlayer.isNull()) {
                                        mPlayer.start();
                                    }

                                }

                            } else {
                                //操作不同的url，初始化
                                if (!mPlayer.isNull()) {
                                    mPlayer.release();
                                }
                                mPlayer.play(voiceHolder.sb, content.getContent(), playerListener);



                            }


                        }
                    });
                    // Type 1 marks a voice row for the long-press listener; the tag sits on the
                    // bubble, not the whole row.
                    Bundle bundleVoice = new Bundle();
                    bundleVoice.putInt("type", 1);
                    bundleVoice.putInt("position", position);
                    voiceHolder.rlMessage.setTag(bundleVoice);
                    voiceHolder.rlMessage.setOnLongClickListener(dlLongListener);

                    break;
                case TYPE_PIC:
                    final PicViewHolder picHolder = (PicViewHolder) holder;
                    setBackGround(message, picHolder.rlPic);

                    Glide.with(context).load(headImageUrl).asBitmap().into(picHolder.riv);
                    ViewGroup.LayoutParams picParams = picHolder.raivContent.getLayoutParams();
                    // Sizes stored in the message set the image box before loading, so the row has
                    // its height early; MySimpleTarget later resizes from the decoded bitmap.
                    final int width = content.getWidth();
                    final int height = content.getHeight();
                    // Send state 0 shows the spinner, 1 hides both spinner and warning, and 2
                    // shows the warning icon whose tap goes to onItemClickListener; any other
                    // value leaves visibility unchanged.
                    if (content.getSendState() == 0) {
                        //正在发送
                        picHolder.pb.setVisibility(View.VISIBLE);
                        picHolder.itemChatSendPicWarn.setVisibility(View.GONE);

                    } else if (content.getSendState() == 1) {
                        //发送成功
                        picHolder.pb.setVisibility(View.GONE);
                        picHolder.itemChatSendPicWarn.setVisibility(View.GONE);

                    } else if (content.getSendState() == 2) {
                        //发送失败
                        picHolder.pb.setVisibility(View.GONE);
                        picHolder.itemChatSendPicWarn.setVisibility(View.VISIBLE);

                    }

                    // The longer side gets max_height and the shorter keeps the ratio: at screen
                    // height 1920 (576 px), 800×400 becomes 576×288 and 400×800 becomes 288×576.
                    // If both sizes are 0, the float division 0/0 is NaN and the int cast gives 0.
                    float max_height =  IMAGE_MAX_HEIGHTORWIDTH * screenHeight;

                    if (width >= height) {
                        picParams.width = (int) max_height;
                        picParams.height = (int) (height * max_height / width);
                    } else {
                        picParams.height = (int) max_height;
                        picParams.width = (int) (width * max_height / height);
                    }
                    picHolder.raivContent.setLayoutParams(picParams);
                    // The placeholder shows until loading ends. MySimpleTarget then resizes to the
                    // decoded bitmap. The holder keeps one target, so a new load cancels the one a
                    // recycled row still waits for.
                    if (picHolder.target == null) {
                        picHolder.target = new MySimpleTarget(picHolder);
                    }
                    Glide.with(context)
                            .load(content.getContent())
                            .asBitmap()
                            .placeholder(R.mipmap.chat_error_pic)
                            .into(picHolder.target);

                    picHolder.tvName.setText(teacherName);
                    picHolder.raivContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Collects picture URLs from every item except the last one in the
                            // list, in list order.
                            imageList = new ArrayList<>();

                            for (int i = 0; i < messageDataList.size() - 1; i++) {
                                if (messageDataList.get(i).getMessageDataContent().getMessageContent().getContentType() == TYPE_PIC) {

                                    imageList.add(messageDataList.get(i).getMessageDataContent().getMessageContent().getContent());
                                }
                            }
                            // Index of this row's URL in that list: if the URL appears more than
                            // once the last match wins, and if it is absent, for example when this
                            // picture is the last item, the preview opens at 0.
                            int tag = 0;
                            for (int k = 0; k < imageList.size(); k++) {
                                if (content.getContent().equals(imageList.get(k))) {
                                    tag = k;
                                }
                            }
                            // The preview opens with a 300 ms zoom, closes on a tap and ignores
                            // drag-to-close.
                            ImagePreview
                                    .getInstance()
                                    .setContext(context)
                                    .setIndex(tag)
                                    .setImageList(imageList)
                                    .setZoomTransitionDuration(300)
                                    .setEnableClickClose(true)
                                    .setEnableDragClose(false)
                                    .start();


                        }
                    });
                    picHolder.itemChatSendPicWarn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the message again by the bind-time position;
                            // onItemClickListener must have been set through addItemClickListener
                            // before this tap, as it is called without a null check.
                            onItemClickListener.onCFImageClick(messageDataList.get(position).getMessageDataContent().getMessageContent().getPicSendTag(),position);
                        }
                    });
                    // Type 2 marks a picture; the tag goes on the image, not on the row.
                    Bundle bundlePic = new Bundle();
                    bundlePic.putInt("type", 2);
                    bundlePic.putInt("position", position);
                    picHolder.raivContent.setTag(bundlePic);
                    picHolder.raivContent.setOnLongClickListener(dlLongListener);

                    break;
                case 3:
                    final DLViewHolder dlHolder = (DLViewHolder) holder;
                    setBackGround(message, dlHolder.rlDL);
                    // The paragraph header shows the message's name over its paragraph colour.
                    dlHolder.tvDuanLuo.setText(messageDataList.get(position).getName());

                    break;
                case 4:
                    // Nothing is filled in for this type, so the layout's own contents show.
                    IDCardViewHolder idCardHolder = (IDCardViewHolder) holder;
                    break;
                case 5:
                    FootViewHolder footHolder = (FootViewHolder) holder;
                    // isEnd shows only the live-end view. Otherwise the paragraph button shows,
                    // with the add-paragraph label when isDlFinish is true or the end-paragraph
                    // label when false, and its taps go to dlListener.
                    if (isEnd){
                        footHolder.btChatDlZhiboEnd.setVisibility(View.VISIBLE);
                        footHolder.btChatEnd.setVisibility(View.GONE);

                    }else {
                        footHolder.btChatDlZhiboEnd.setVisibility(View.GONE);
                        footHolder.btChatEnd.setVisibility(View.VISIBLE);
                    if (isDlFinish){
                        footHolder.btChatEnd.setText("+ 添加段落");
                    }else {
                        footHolder.btChatEnd.setText("+ 结束段落");
                    }
                    footHolder.btChatEnd.setOnClickListener(dlListener);
                    }
                    break;
            }
        }
        // Every row, including one with no content, gets its bind-time position as the item view
        // tag.
        holder.itemView.setTag(position);




    }



    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        return (messageDataList != null && messageDataList.size() > 0) ? messageDataList.size() : 0;
    }

    /**
     * Fields are filled by ButterKnife.bind through ChatAdapter$TextViewHolder_ViewBinding, so the
     * layout must contain every id that class requires.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvContent;
        RoundImageView riv;
        RelativeLayout rlText,llItemChatSendText;
        ProgressBar pb;
        ImageView ivLongMao;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class PicViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RoundImageView riv;
        RelativeLayout rlPic;
        ProgressBar pb;
        RoundAngleImageView raivContent;
        ImageView itemChatSendPicWarn;
        /**
         * Null until the first picture bind creates it.
         */
        MySimpleTarget target;
        public PicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class VoiceViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvTime;
        RoundImageView riv;
        RelativeLayout rlVoice,rlMessage;
        ProgressBar pb;
        Button btStart;
        /**
         * Handed to the shared player, which drives it while this row's URL plays.
         */
        MySeekBar sb;
        ImageView ivVoiceLongMao;


        public VoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    class DLViewHolder extends RecyclerView.ViewHolder {
        TextView tvDuanLuo;
        RelativeLayout rlDL;

        public DLViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fields are bound, but onBindViewHolder fills none of them.
     */
    class IDCardViewHolder extends RecyclerView.ViewHolder {
        TextView tvName,tvTittle,tvContent;
        RoundImageView riv;
        RelativeLayout rlIdcard;
        ProgressBar pb;
        RoundAngleImageView raivContent;

        public IDCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both buttons are TextViews; each bind swaps their visibility by isEnd.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        TextView btChatEnd;
        TextView btChatDlZhiboEnd;
        RelativeLayout rlDl;

        public FootViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * 设置段落背景颜色
     *
     * @param message
     * @param rlEveryItem
     */
    private void setBackGround(HistoryMessageData message, RelativeLayout rlEveryItem) {
        // Both colorValue and paragraphId must be non-null to use the message colour, given as hex
        // digits without the #, so FFE0E0 becomes #FFE0E0; Color.parseColor throws
        // IllegalArgumentException on text it cannot parse. Otherwise the fixed F5F5F5 colour is
        // used.
        if (message.getColorValue() != null && message.getParagraphId() != null) {

            rlEveryItem.setBackgroundColor(Color.parseColor("#" + message.getColorValue()));
        } else {
            rlEveryItem.setBackgroundColor(Color.parseColor("#" + "F5F5F5"));
        }
    }


    /**
     * Glide target that, once the bitmap decodes, repeats the longer-side sizing from
     * onBindViewHolder using the bitmap's own pixel size, then shows it on whatever row its holder
     * displays at that time.
     */
    class MySimpleTarget extends SimpleTarget<Bitmap> {
        private PicViewHolder picViewHolder;

        MySimpleTarget(PicViewHolder picViewHolder) {
            this.picViewHolder = picViewHolder;

        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            ViewGroup.LayoutParams LP = picViewHolder.raivContent.getLayoutParams();
            final int width = resource.getWidth();
            final int height = resource.getHeight();
            // Same rule as the bind-time sizing: a 1200×600 bitmap at screen height 1920 gets
            // 576×288.
            float max_height = IMAGE_MAX_HEIGHTORWIDTH * screenHeight;

            if (width >= height) {
                LP.width = (int) max_height;
                LP.height = (int) (height * max_height / width);
            } else {
                LP.height = (int) max_height;
                LP.width = (int) (width * max_height / height);
            }
            picViewHolder.raivContent.setLayoutParams(LP);
            picViewHolder.raivContent.setImageBitmap(resource);

        }
    }


    //=========点击监听==========
    //item的点击事件接口
    public interface onItemClickListener {
        /**
         * picSendTag comes from the failed picture's MessageContent, and position is the adapter
         * position from the bind that set the click handler.
         */
        void onCFImageClick(long picSendTag,int position);
    }

    //添加点击事件
    private onItemClickListener onItemClickListener;

    /**
     * Replaces any earlier listener; only the send-failure icon on picture rows calls it.
     */
    public void addItemClickListener(onItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
