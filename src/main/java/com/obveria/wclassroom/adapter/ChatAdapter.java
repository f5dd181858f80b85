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
 * Binds one chat row per message. The view type is the message's content type: 0 text, 1 voice, 2
 * picture, 3 paragraph, 4 ID card, 5 footer.
 */
public class ChatAdapter extends RecyclerView.Adapter implements View.OnLongClickListener{

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_PIC = 2;
    /**
     * Value 3 is inflated and bound as a DLViewHolder paragraph row in this adapter.
     */
    public static final int TYPE_PIC_CF = 3;
    /**
     * Fraction of screen height used for a picture's longer side. For example, a 1920 px tall
     * screen gives 576 px.
     */
    private static final float IMAGE_MAX_HEIGHTORWIDTH = 0.3f;
    private Context context;
    private List<HistoryMessageData>messageDataList;
    private String teacherName;
    private String headImageUrl;
    private List<String> imageList;
    private int screenHeight;
    private int screenWidth;
    private int themeId;
    /**
     * Static, so one player is shared by every voice row, and each new adapter replaces it through
     * its constructor.
     */
    public static MyMediaPlayer mPlayer;
    private boolean isDlFinish=true;
    private int paragraphId=0;
    ChatTeacherActivity.DLListener dlListener;
    ChatTeacherActivity.DLLongListener dlLongListener;
    private boolean isEnd=true;
    /**
     * Does not refresh the list. The caller must notify a change before the footer text follows
     * the new isDlFinish.
     */
    public void setDlFinish(boolean isDlFinish,int paragraphId) {
        this.isDlFinish = isDlFinish;
        this.paragraphId=paragraphId;
    }

    /**
     * Rebinds every row so the footer switches between its two buttons.
     */
    public void setEnd(boolean end) {
        isEnd = end;
        notifyDataSetChanged();
    }
    /**
     * themeId is set only here, so each theme branch in onBindViewHolder stays consistent across
     * recycled rows without being undone.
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
        // Screen size is read once here. All voice bubble and picture sizes below are derived from
        // it.
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        screenHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    @Override
    public int getItemViewType(int position) {
        // The content type is returned unchanged. Values outside 0-5 leave onCreateViewHolder
        // returning a null holder.
        MessageContent messageContent = messageDataList.get(position).getMessageDataContent().getMessageContent();
        int itemType = messageContent.getContentType();
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position_) {
        final HistoryMessageData message = messageDataList.get(position_);
        final MessageContent content;
        // A message without content gets only the position tag at the end of this method.
        if(messageDataList.get(position_).getMessageDataContent().getMessageContent()!=null){
            content = message.getMessageDataContent().getMessageContent();

        }else
        {

            content = null;
            }

            if (null != content) {
            switch (content.getContentType()) {
                case TYPE_TEXT:
                    TextViewHolder VH1 = (TextViewHolder) holder;
                    setBackGround(message, VH1.rlText);
                    // Theme 0-4 picks the bubble. Theme 3 also turns the text white, and theme 4
                    // shows the extra image.
                    switch (themeId) {
                        case 0:
                            VH1.llItemChatSendText.setBackgroundResource(R.drawable.shape_chat_send_bg);
                            break;
                        case 1:
                            VH1.llItemChatSendText.setBackgroundResource(R.mipmap.caihong_qipao);
                            break;
                        case 2:
                            VH1.llItemChatSendText.setBackgroundResource(R.mipmap.qipao_haiyang);
                            break;
                        case 3:
                            VH1.llItemChatSendText.setBackgroundResource(R.mipmap.black_qipao);
                            VH1.tvContent.setTextColor(context.getResources().getColor(R.color.white));
                            break;
                        case 4:
                            VH1.llItemChatSendText.setBackgroundResource(R.mipmap.longmao_qipao);
                            VH1.ivLongMao.setVisibility(View.VISIBLE);
                            break;
                    }
                    Glide.with(context).load(headImageUrl).asBitmap().into(VH1.riv);
                    VH1.tvName.setText(teacherName);
                    VH1.tvContent.setText(content.getContent());
                    // The long-click listener reads "type" and "position" from this tag. The type
                    // numbers match the content types.
                    Bundle bundleText = new Bundle();
                    bundleText.putInt("type", 0);
                    bundleText.putInt("position", position_);
                    VH1.llItemChatSendText.setTag(bundleText);
                    VH1.llItemChatSendText.setOnLongClickListener(dlLongListener);

                    break;
                case TYPE_VOICE:
                    final VoiceViewHolder VH2 = (VoiceViewHolder) holder;
                    setBackGround(message, VH2.rlVoice);
                    switch (themeId) {
                        case 0:
                            VH2.rlMessage.setBackgroundResource(R.drawable.shape_chat_send_bg);
                            VH2.sb.setProgressDrawable(context.getResources().getDrawable(R.drawable.layer_list_progressbar_style));
                            break;
                        case 1:
                            VH2.rlMessage.setBackgroundResource(R.mipmap.caihong_qipao);
                            VH2.sb.setProgressDrawable(context.getResources().getDrawable(R.drawable.layer_list_progressbar_style_caihong));
                            break;
                        case 2:
                            VH2.rlMessage.setBackgroundResource(R.mipmap.qipao_haiyang);
                            VH2.sb.setProgressDrawable(context.getResources().getDrawable(R.drawable.layer_list_progressbar_style_haiyang));
                            break;
                        case 3:
                            VH2.rlMessage.setBackgroundResource(R.mipmap.black_qipao);
                            VH2.sb.setProgressDrawable(context.getResources().getDrawable(R.drawable.layer_list_progressbar_style_black));
                            VH2.tvTime.setTextColor(context.getResources().getColor(R.color.white));
                            break;
                        case 4:
                            VH2.rlMessage.setBackgroundResource(R.mipmap.longmao_qipao);
                            VH2.sb.setProgressDrawable(context.getResources().getDrawable(R.drawable.layer_list_progressbar_style_longmao));
                            VH2.ivVoiceLongMao.setVisibility(View.VISIBLE);
                            break;
                    }
                    Glide.with(context).load(headImageUrl).asBitmap().into(VH2.riv);
                    VH2.tvName.setText(teacherName);

                    VH2.tvTime.setText(content.getDuration() + "”");

                    ViewGroup.LayoutParams LP2 = VH2.rlMessage.getLayoutParams();
                    // The bubble widens by 1% of screen width per second on top of a 12% base. For
                    // example, at 1080 px wide, 10 s gives 237, raised to the 40% floor of 432. 70
                    // s gives 885, which is over 75% (810), so it is set to 70% (756).
                    LP2.width = (int) ((float) screenWidth * 0.6f / 60f * content.getDuration() + (float) screenWidth * 0.12f);

                    if (LP2.width > screenWidth * 0.75) {
                        LP2.width = (int) (screenWidth - (screenWidth * 0.3f));
                    } else {
                        if (LP2.width < screenWidth * 0.4) {
                            LP2.width = (int) (screenWidth * 0.4);
                        }
                    }
                    VH2.rlMessage.setLayoutParams(LP2);
                    final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                    // Holds this holder's views, so events from the shared player update whichever
                    // row registered it last.
                    MyMediaPlayer.PlayerListener playerListener = new MyMediaPlayer.PlayerListener<Integer>() {
                        @Override
                        public void onStart() {
                            VH2.btStart.setBackgroundResource(R.mipmap.pause);
                        }

                        @Override
                        public void onStop() {
                            VH2.btStart.setBackgroundResource(R.mipmap.start);
                        }

                        @Override
                        public void onError(Integer o) {
                            VH2.btStart.setBackgroundResource(R.mipmap.start);
                            VH2.sb.setVisibility(View.GONE);
                            UIUtils.showToast("播放出错" + o);

                        }
                    };
                    // A recycled row showing the clip that is currently playing takes the seek bar
                    // and listener back, so progress keeps updating here.
                    if (mPlayer.getDataSource().equals(content.getContent())) {
                        //操作同一个url

                        if (mPlayer.isPlaying()) {
                            //正在播放
                            VH2.btStart.setBackgroundResource(R.mipmap.pause);
                            mPlayer.setSeekBar(VH2.sb);
                            VH2.sb.setVisibility(View.VISIBLE);
                            mPlayer.setPlayerListener(playerListener);
                        }

                    } else {
                        //操作不同的url，初始化
                        VH2.sb.setVisibility(View.GONE);
                        VH2.btStart.setBackgroundResource(R.mipmap.start);


                    }

                    VH2.rlMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Transient focus is requested on every tap. A null listener means no
                            // focus-change callbacks.
                            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                            // Tapping the current clip toggles it. It resumes only while
                            // mPlayer.isNull() is false.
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
                                    // A different clip releases the previous one first, then plays
                                    // bound to this row's seek bar.
                                    mPlayer.release();
                                }
                                mPlayer.play(VH2.sb, content.getContent(), playerListener);



                            }


                        }
                    });
                    Bundle bundleVoice = new Bundle();
                    bundleVoice.putInt("type", 1);
                    bundleVoice.putInt("position", position_);
                    VH2.rlMessage.setTag(bundleVoice);
                    VH2.rlMessage.setOnLongClickListener(dlLongListener);

                    break;
                case TYPE_PIC:
                    final PicViewHolder VH3 = (PicViewHolder) holder;
                    setBackGround(message, VH3.rlPic);

                    Glide.with(context).load(headImageUrl).asBitmap().into(VH3.riv);
                    ViewGroup.LayoutParams LP3 = VH3.raivContent.getLayoutParams();
                    // Sizes from the message shape the view before the bitmap arrives. Float math
                    // means 0×0 gives no exception: the width becomes max_height and the height
                    // becomes 0.
                    final int width = content.getWidth();
                    final int height = content.getHeight();
                    // Send state 0 shows the spinner, 1 shows neither, and 2 shows the warning
                    // icon. Any other value keeps what the recycled row had.
                    if (content.getSendState() == 0) {
                        //正在发送
                        VH3.pb.setVisibility(View.VISIBLE);
                        VH3.itemChatSendPicWarn.setVisibility(View.GONE);

                    } else if (content.getSendState() == 1) {
                        //发送成功
                        VH3.pb.setVisibility(View.GONE);
                        VH3.itemChatSendPicWarn.setVisibility(View.GONE);

                    } else if (content.getSendState() == 2) {
                        //发送失败
                        VH3.pb.setVisibility(View.GONE);
                        VH3.itemChatSendPicWarn.setVisibility(View.VISIBLE);

                    }

                    // For example, 576 px: an 800×600 image becomes 576×432, and a 600×800 image
                    // becomes 432×576.
                    float max_height =  IMAGE_MAX_HEIGHTORWIDTH * screenHeight;

                    if (width >= height) {
                        LP3.width = (int) max_height;
                        LP3.height = (int) (height * max_height / width);
                    } else {
                        LP3.height = (int) max_height;
                        LP3.width = (int) (width * max_height / height);
                    }
                    VH3.raivContent.setLayoutParams(LP3);
                    // The placeholder shows until loading ends. MySimpleTarget then resizes to the
                    // decoded bitmap. The holder keeps one target, so a new load cancels the one a
                    // recycled row still waits for.
                    if (VH3.target == null) {
                        VH3.target = new MySimpleTarget(VH3);
                    }
                    Glide.with(context)
                            .load(content.getContent())
                            .asBitmap()
                            .placeholder(R.mipmap.chat_error_pic)
                            .into(VH3.target);

                    VH3.tvName.setText(teacherName);
                    VH3.raivContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Rebuilt on every tap from the current list. The loop stops before
                            // the last item, so that item is never collected.
                            imageList = new ArrayList<>();

                            for (int i = 0; i < messageDataList.size() - 1; i++) {
                                if (messageDataList.get(i).getMessageDataContent().getMessageContent().getContentType() == TYPE_PIC) {

                                    imageList.add(messageDataList.get(i).getMessageDataContent().getMessageContent().getContent());
                                }
                            }
                            // If the URL appears more than once, the last match wins. If it is
                            // absent, the preview opens at index 0.
                            int tag = 0;
                            for (int k = 0; k < imageList.size(); k++) {
                                if (content.getContent().equals(imageList.get(k))) {
                                    tag = k;
                                }
                            }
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
                    VH3.itemChatSendPicWarn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Needs addItemClickListener to have been called first. It uses the
                            // position captured when this row was bound.
                            onItemClickListener.onCFImageClick(messageDataList.get(position_).getMessageDataContent().getMessageContent().getPicSendTag(),position_);
                        }
                    });
                    Bundle bundlePic = new Bundle();
                    bundlePic.putInt("type", 2);
                    bundlePic.putInt("position", position_);
                    VH3.raivContent.setTag(bundlePic);
                    VH3.raivContent.setOnLongClickListener(dlLongListener);

                    break;
                case 3:
                    final DLViewHolder VH5 = (DLViewHolder) holder;
                    setBackGround(message, VH5.rlDL);
                    VH5.tvDuanLuo.setText(messageDataList.get(position_).getName());

                    break;
                case 4:
                    IDCardViewHolder VH6 = (IDCardViewHolder) holder;
                    break;
                case 5:
                    FootViewHolder VH7 = (FootViewHolder) holder;
                    // When ended, only the end label shows and no click is set. Otherwise the
                    // button adds or ends a paragraph depending on isDlFinish.
                    if (isEnd){
                        VH7.btChatDlZhiboEnd.setVisibility(View.VISIBLE);
                        VH7.btChatEnd.setVisibility(View.GONE);

                    }else {
                        VH7.btChatDlZhiboEnd.setVisibility(View.GONE);
                        VH7.btChatEnd.setVisibility(View.VISIBLE);
                    if (isDlFinish){
                        VH7.btChatEnd.setText("+ 添加段落");
                    }else {
                        VH7.btChatEnd.setText("+ 结束段落");
                    }
                    VH7.btChatEnd.setOnClickListener(dlListener);
                    }
                    break;
            }
        }
        // Set for every row, including rows without content.
        holder.itemView.setTag(position_);




    }



    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (messageDataList != null && messageDataList.size() > 0) ? messageDataList.size() : 0;
    }

    /**
     * Fields are filled by ButterKnife.bind. Every bound id must exist in the inflated layout with
     * the declared type, or binding throws.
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
        // A custom colour applies only when both the colour and the paragraph id are present. The
        // value is hex without '#', e.g. "FFE0B2" becomes "#FFE0B2". A malformed value makes
        // parseColor throw.
        if (message.getColorValue() != null && message.getParagraphId() != null) {

            rlEveryItem.setBackgroundColor(Color.parseColor("#" + message.getColorValue()));
        } else {
            rlEveryItem.setBackgroundColor(Color.parseColor("#" + "F5F5F5"));
        }
    }


    /**
     * Applies the same longer-side rule as onBindViewHolder, but uses the decoded bitmap's size
     * instead of the message's.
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
         * Called with the message's picSendTag and the bound position when the warning icon is
         * tapped.
         */
        void onCFImageClick(long picSendTag,int position);
    }

    //添加点击事件
    private onItemClickListener onItemClickListener;

    public void addItemClickListener(onItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
