/*
 * Lists comments followed by one footer row that shows the load-more state. getItemCount is the
 * list size plus one, and getItemViewType marks the last position as the footer. So rows 0 to
 * size-1 are comments and row size is the footer. The footer text follows load_more_status, which
 * callers set through changeMoreStatus. The footer stays hidden while it sits at a position below
 * 14, which means while fewer than 14 comments are listed.
 */
package com.bridador.rch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.rch.Entity.CommentEntity;
import com.bridador.rch.R;

import java.util.List;

/**
 * The comments left on a worker: who, when, level, the three scores and the text.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CommentEntity> list;
    /**
     * Holds one of PULLUP_LOAD_MORE, LOADING_MORE or LOADING_NON, and starts at PULLUP_LOAD_MORE.
     */
    private int load_more_status = 0;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int LOADING_NON = 2;
    /**
     * Indexed by the comment level: 0 gives 好评, 1 gives 中评 and 2 gives 差评. The level must be in
     * the range 0 to 2.
     */
    private String[] levels = {"好评", "中评", "差评"};

    public CommentAdapter(List<CommentEntity> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_adapter, parent, false);
            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_foot_view, parent, false);
            return new FooterHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            // A comment row's position is always below list.size(), because the footer takes the
            // last position.
            CommentEntity entity = list.get(position);
            myHolder.source.setText(entity.getSource());
            myHolder.time.setText(entity.getCommentTime());
            myHolder.level.setText(levels[entity.getCommentLevel()]);
            // The casts drop any fraction, so a score of 4.7 sets the progress to 4.
            myHolder.service.setProgress((int) entity.getService());
            myHolder.quality.setProgress((int) entity.getQuality());
            myHolder.confidence.setProgress((int) entity.getConfidence());
            myHolder.content.setText(entity.getCommentContent());
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // The footer's position equals the number of comments. With 10 comments the footer is
            // at 10 and hidden; with 14 or more it is shown. An empty list still has a footer at
            // position 0, and it is hidden.
            if (position < 14) {
                footerHolder.itemView.setVisibility(View.GONE);
            } else {
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }
            // A status other than the three constants sets no text, so the footer keeps whatever
            // text the layout or an earlier bind gave it.
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    footerHolder.textView.setText("上拉加载更多");
                    break;
                case LOADING_MORE:
                    footerHolder.textView.setText("正在加载中。。。");
                    break;
                case LOADING_NON:
                    footerHolder.textView.setText("--暂无更多数据--");
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // position + 1 equals the count only at the last position. For 3 comments the count is 4,
        // so position 3 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    /**
     * This only stores the status. The footer shows it the next time it is bound, so the caller
     * has to notify the adapter, for example with notifyItemChanged on the footer, for the new
     * text to appear.
     */
    public void changeMoreStatus(int status) {
        load_more_status = status;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView source, time, level, content;
        private RatingBar service, quality, confidence;

        public MyViewHolder(View itemView) {
            super(itemView);
            source = (TextView) itemView.findViewById(R.id.source);
            time = (TextView) itemView.findViewById(R.id.time);
            level = (TextView) itemView.findViewById(R.id.level);
            service = (RatingBar) itemView.findViewById(R.id.service_rating);
            quality = (RatingBar) itemView.findViewById(R.id.quality_rating);
            confidence = (RatingBar) itemView.findViewById(R.id.confidence_rating);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FooterHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.footer_text);
        }
    }
}
