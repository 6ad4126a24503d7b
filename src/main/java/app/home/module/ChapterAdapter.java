/*
 * Fills a chapter list row with the title, a lock icon and a download flag. The title color is
 * chosen from the chapter's pay state and its download state.
 */
package app.home.module;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.bookdetail.ChaptersBean;

import java.util.List;

import listview.SimpleAdapter;
import listview.SimpleViewHolder;

public class ChapterAdapter extends SimpleAdapter<ChaptersBean> {

    public ChapterAdapter(Context context, List<ChaptersBean> data, String searchKey) {
        super(context, data, R.layout.item_chapter);
    }

    @Override
    public void convert(SimpleViewHolder holder, int position, ChaptersBean bean) {
        TextView tvChapterName = (TextView) holder.getView(R.id.tv_chapter_name);
        ImageView ivDownloadFlag = (ImageView) holder.getView(R.id.iv_download_flag);

        tvChapterName.setText(bean.getTitle());

        // A pay state of -1 marks the chapter as locked. Any other value hides the lock.
        boolean pay = bean.getPayState() == -1;
        holder.setVisible(R.id.iv_lock, pay);

        // Only a downloaded, unlocked chapter gets the highlight color and the download flag. A
        // locked chapter keeps the locked color even when downloaded, and so does any chapter that
        // is not downloaded.
        if (bean.isDownload) {
            if (pay) {
                tvChapterName.setTextColor(context.getResources().getColor(R.color.colorLocked));
                ivDownloadFlag.setVisibility(View.GONE);
            } else {
                ivDownloadFlag.setVisibility(View.VISIBLE);
                tvChapterName.setTextColor(context.getResources().getColor(R.color.textColorHighlight));
            }
        } else {
            tvChapterName.setTextColor(context.getResources().getColor(R.color.colorLocked));
            ivDownloadFlag.setVisibility(View.GONE);
        }
    }
}
