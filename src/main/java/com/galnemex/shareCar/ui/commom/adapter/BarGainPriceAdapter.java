/*
 * Renders a bargaining chat as a list of quote messages. Each row uses one of two layouts, chosen
 * by whether the message is the user's own, and shows a price text, a plain text or a tappable
 * voice bubble. Every voice row shares one media manager and one frame animation field. A tap
 * marks an unread incoming clip as read, both on the model and through a network request, and then
 * starts, stops or switches playback. currentPlayItem remembers which row last started playing, so
 * a second tap on that row only stops it.
 */
package com.galnemex.shareCar.ui.commom.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnemex.frame.media.MediaMangerImpl;
import com.galnemex.frame.model.QuoteTalk;
import com.galnemex.frame.netapi.INetCallBack;
import com.galnemex.frame.netapi.NetHTTPClient;
import com.galnemex.frame.netapi.ResponseData;
import com.galnemex.frame.types.IMMessageType;
import com.galnemex.shareCar.R;
import com.galnemex.shareCar.utils.AnimationUtils;
import com.galnemex.shareCar.utils.DisplayUtil;
import com.galnemex.shareCar.utils.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BarGainPriceAdapter extends BaseAdapter{

    /**
     * View type values stay within 0 to ITEM_MAX_TYPE_COUNT - 1, as BaseAdapter requires, because
     * recycled rows are kept per type index.
     */
    private static final int ITEM_TYPE_SELF = 0;
    private static final int ITEM_TYPE_OTHER = 1;
    private static final int ITEM_MAX_TYPE_COUNT = 2;


    /** 语音时长对应的按钮宽度系数 */
    private static final int ITEM_AUDIO_LAYOUT_FACTOR = 2;
    /** 语音按钮基础宽度(dp) */
    private static final int ITEM_AUDIO_LAYOUT_LENGTH = 70;
    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<QuoteTalk> list;

    /**
     * Created once in the constructor and shared by every voice row, by stopPlay and by
     * getMediaMangerImpl.
     */
    private MediaMangerImpl mangerImpl;
    /**
     * Animation of the speaker icon in the row that is playing. It is set when playback starts and
     * set back to null by stopPlay or by the completion and error callbacks.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Position of the row that last started playback; it is 0 before anything has played.
     */
    private int currentPlayItem = 0;


    private ImageLoader imageLoader = ImageLoader.getInstance();


    public BarGainPriceAdapter(Context context, ArrayList<QuoteTalk> list) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = list;

        mangerImpl = MediaMangerImpl.newInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public QuoteTalk getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Own messages get ITEM_TYPE_SELF and all others get ITEM_TYPE_OTHER, so a convertView passed
     * back by the list always comes from the matching layout.
     */
    @Override
    public int getItemViewType(int position) {
        QuoteTalk info = getItem(position);
        return info.isSelfMessage() ? ITEM_TYPE_SELF : ITEM_TYPE_OTHER;
    }


    @Override
    public int getViewTypeCount() {
        return ITEM_MAX_TYPE_COUNT;
    }


    /**
     * Returns the same manager the voice rows use, so callers act on the clip playing in this
     * list.
     */
    public MediaMangerImpl getMediaMangerImpl() {
        return mangerImpl;
    }

    /**
     * Only audio messages are enabled rows; price and text rows are not selectable in the list.
     */
    @Override
    public boolean isEnabled(int position) {
        QuoteTalk info =  getItem(position);
        return info.getImMessageType() == IMMessageType.eImMesAudioType;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup viewGroup) {
        int type = getItemViewType(pos);
        ViewHolder holder;

        // New rows are inflated for their type and have their child views looked up once into a
        // ViewHolder stored as the tag; recycled rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();


            if (type == ITEM_TYPE_SELF) {
                convertView = layoutInflater.inflate(R.layout.listitem_bargain_price_self_text, viewGroup, false);

            }
            else if(type == ITEM_TYPE_OTHER) {
                convertView = layoutInflater.inflate(R.layout.listitem_bargain_price_other_text, viewGroup, false);
            }

            // The binding code below dereferences these views without null checks, so both layouts
            // need views with these ids.
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.nickName = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.textMessage = (LinearLayout) convertView.findViewById(R.id.ll_text_message);
            holder.message = (TextView) convertView.findViewById(R.id.tv_message);
            holder.audioMessage = (LinearLayout) convertView.findViewById(R.id.ll_audio_message);
            holder.audio = (LinearLayout) convertView.findViewById(R.id.ll_audio);
            holder.audioDuration = (TextView) convertView.findViewById(R.id.tv_audio_duration);
            holder.isRead = (ImageView) convertView.findViewById(R.id.tv_is_read);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        final QuoteTalk talk = getItem(pos);

        holder.nickName.setText(talk.getNickName());
        imageLoader.displayImage(talk.getThumbAvatarURL(), holder.avatar, Utility.getListItem(talk.isMale()));
        holder.time.setText(talk.getIMCreateTime());

        // Price messages always use the text container, whatever their IM type.
        if (talk.isPriceMessage()) {

            holder.textMessage.setVisibility(View.VISIBLE);
            holder.audioMessage.setVisibility(View.GONE);

            // A positive price is prefixed with the amount and 元; for example, price 50 with
            // message "ok" gives "50元  ok". A zero or negative price shows the 免费 prefix instead.
            if (talk.getUIPrice() > 0) {
                holder.message.setText(new StringBuilder().append(String.valueOf(talk.getUIPrice())).append("元  ").append(talk.getMessage()).toString());
            } else {
                holder.message.setText("免费   " + talk.getMessage());
            }

        } else {

            holder.textMessage.setVisibility(View.GONE);
            holder.audioMessage.setVisibility(View.VISIBLE);

            // Non-price rows are switched again by IM type: text rows show getImMessage and audio
            // rows show the voice bubble.
            if (talk.getImMessageType() == IMMessageType.eImMesTextType) {
                holder.textMessage.setVisibility(View.VISIBLE);
                holder.audioMessage.setVisibility(View.GONE);
                holder.message.setText(talk.getImMessage());

            } else if (talk.getImMessageType() == IMMessageType.eImMesAudioType) {
                holder.textMessage.setVisibility(View.GONE);
                holder.audioMessage.setVisibility(View.VISIBLE);


                // The unread marker appears only for incoming clips that are not yet marked read.
                if (talk.isSelfMessage() || talk.isImRead()) {
                    holder.isRead.setVisibility(View.INVISIBLE);
                } else {
                    holder.isRead.setVisibility(View.VISIBLE);
                }


                /** 更新语音控件长度 */
                android.view.ViewGroup.LayoutParams layoutParams = holder.audio.getLayoutParams();
                // Width grows linearly with duration, so a duration of 10 gives 10 * 2 + 70 = 90
                // dp, which DisplayUtil.dip2px converts to pixels.
                layoutParams.width  = DisplayUtil.dip2px(talk.getImAudioDuration() * ITEM_AUDIO_LAYOUT_FACTOR + ITEM_AUDIO_LAYOUT_LENGTH);
                holder.audio.setLayoutParams(layoutParams);
                // Duration is shown with a trailing double quote; for example, 10 becomes 10".
                holder.audioDuration.setText( new StringBuilder().append(talk.getImAudioDuration()).append("\"").toString());

                // Final copy so the click listener can hide this row's unread marker.
                final ViewHolder audioHolder = holder;

                // The listener is set again on every bind, so a recycled view always acts on the
                // current talk and pos.
                holder.audio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Marking read happens before any playback decision. The model is updated
                        // first, so rebinding keeps the marker hidden even when no request goes
                        // out.
                        if (talk.isSelfMessage() == false && talk.isImRead() == false) {
                            /** 更新已读 */
                            talk.setIsImRead(true);
                            audioHolder.isRead.setVisibility(View.INVISIBLE);
                            updateAudioStatus(talk.getOrderId(), talk.getId(), talk.getMessageId());
                        }

                        // If nothing is playing and the URL is present, this row becomes current,
                        // its icon animation starts and the clip plays.
                        if(!mangerImpl.isPlaying() && !TextUtils.isEmpty(talk.getImAudioUrl())) {

                            currentPlayItem = pos;

                            animationDrawable = AnimationUtils.createFrameAnimation(
                                    v.findViewById(R.id.iv_audio));
                            animationDrawable.start();
                            startPlay(talk.getImAudioUrl());
                        }
                        else {

                            // Otherwise any playback is stopped first. A different row with a URL
                            // then starts its own clip, while a tap on the row already playing
                            // leaves it stopped, acting as a toggle.
                            stopPlay();
                            if(currentPlayItem != pos && !TextUtils.isEmpty(talk.getImAudioUrl())) {

                                currentPlayItem = pos;

                                animationDrawable = AnimationUtils.createFrameAnimation(
                                        v.findViewById(R.id.iv_audio));
                                animationDrawable.start();
                                startPlay(talk.getImAudioUrl());
                            }
                        }

                    }
                });
            }
        }

        return convertView;
    }


    private void startPlay(String fileName) {

        // A null or empty name returns without touching the player or the animation.
        if (fileName==null||fileName.length()<1) {
            return;
        }

        // Both callbacks reset and drop the shared animation. onError returns false, which under
        // MediaPlayer's contract means the error is not handled, so the completion listener is
        // also invoked.
        mangerImpl.playGreeting(fileName, false, new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                if (animationDrawable != null) {
                    animationDrawable.setVisible(true, true);
                    animationDrawable.stop();
                    animationDrawable = null;
                }
            }
        }, new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                if (animationDrawable != null) {
                    animationDrawable.setVisible(true, true);
                    animationDrawable.stop();
                    animationDrawable = null;
                }
                return false;
            }
        });
    }

    private void stopPlay() {

        // Stops the shared player and clears the animation; called before switching clips so the
        // old row's icon stops animating.
        if (mangerImpl != null)
            mangerImpl.stopPlayback();

        if (animationDrawable != null) {
            animationDrawable.setVisible(true, true);
            animationDrawable.stop();
            animationDrawable = null;
        }
    }


    /**
     * 更新语音数据
     *
     * @param orderId
     * @param sReferenceId
     * @param eContentId
     */
    private void updateAudioStatus(long orderId, long sReferenceId, long eContentId) {

        // Sends no request when Utility.isNetWorkOffAndNotify returns true, while the local read
        // flag set by the caller stays.
        if (Utility.isNetWorkOffAndNotify()) {
            return;
        }

        // orderId, the talk id and the message id are passed on to modifyAudioStatus in the
        // caller's order.
        NetHTTPClient httpClient = NetHTTPClient.getInstance();
        httpClient.modifyAudioStatus(this.context, false, "", orderId, sReferenceId, eContentId, new INetCallBack() {
            @Override
            public void onFinish(ResponseData resp) {
                resp.isSuccess();
            }
        });
    }


    /**
     * Caches the child views of one row; fields used only by voice rows are still looked up for
     * every row.
     */
    private static class ViewHolder {
        public ImageView avatar;
        public TextView nickName;
        public TextView time;
        public LinearLayout textMessage;
        public TextView message;
        public LinearLayout audioMessage;
        public LinearLayout audio;
        public TextView audioDuration;
        public ImageView isRead;
    }

}
