/*
 * Binds WealBean tasks in two layouts. Plain tasks show a title, detail and coin reward;
 * reading-time tasks add a StateProgressBar with stage labels and per-stage gift amounts.
 * getItemViewType2 picks the reading type when a bean has readTasks, and convert dispatches on the
 * type. Both paths share bindState for the action button and bindClick for taps, and beans in
 * state 3 never reach the listener.
 */
package app.home.module;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelrolor.reader.R;
import com.pelrolor.reader.bean.checkin.WealBean;
import com.pelrolor.reader.view.stateprogressbar.StateProgressBar;

import com.pelrolor.reader.common.OnRvItemClickListener;
import app.util2.OnSafeClickListener;
import recycler.ItemViewHolder;
import recycler.ListAdapterBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WealAdapter extends ListAdapterBase<WealBean> {

    private final OnRvItemClickListener<WealBean> listener;

    private final int viewTypeNormal = 0;
    private final int viewTypeRead = 1;

    // 进度条各阶段的描述文字
    private String[] stateDescriptions = {
            context.getString(R.string.weal_state_on),
            context.getString(R.string.weal_state_pass),
            context.getString(R.string.weal_state_unpass),
            context.getString(R.string.weal_state_on_current)
    };

    public WealAdapter(Context context, List<WealBean> datas, OnRvItemClickListener<WealBean> listener) {
        super(context, datas, R.layout.item_weal_layout, R.layout.item_weal_reading_layout);
        this.listener = listener;
    }

    @Override
    public int getItemViewType2(int position, WealBean wealBean) {
        // A non-null readTasks list, even an empty one, selects the reading type. bindReadTask
        // iterates readTasks without its own null check.
        if (wealBean.getReadTasks() != null) {
            return viewTypeRead;
        }
        return viewTypeNormal;
    }

    @Override
    protected void convert(ItemViewHolder holder, int position, WealBean wealBean) {
        int itemViewType = getItemViewType(position);
        if (viewTypeRead == itemViewType) {
            bindReadTask(holder, position, wealBean);
        } else {
            bindTask(holder, position, wealBean);
        }
    }

    private void bindState(ItemViewHolder holder, WealBean wealBean) {

        TextView stateTV = holder.getView(R.id.tv_item_weal_get_state);

        // Codes 1, 2 and 3 each set the background, text and colour. Any other code leaves the
        // button as a recycled row last drew it.
        if (wealBean.getCompleteStateCode() == 1) {
            stateTV.setBackgroundResource(R.drawable.btn_item_weal_get);
            // Code 1006 gets the check-in label; every other task code shares the generic work
            // label.
            if (wealBean.getCode() == 1006) {
                // 立即签到
                stateTV.setText(context.getResources().getString(R.string.get_checkin));
            } else {
                stateTV.setText(context.getResources().getString(R.string.get_work));
            }

            stateTV.setTextColor(context.getResources().getColor(R.color.white));
        } else if (wealBean.getCompleteStateCode() == 2) {
            stateTV.setBackgroundResource(R.drawable.btn_item_weal_finish);
            stateTV.setText(context.getResources().getString(R.string.weal_get_finish));
            stateTV.setTextColor(context.getResources().getColor(R.color.white));
        } else if (wealBean.getCompleteStateCode() == 3) {
            stateTV.setBackgroundResource(R.drawable.item_weal_get_bg);
            stateTV.setTextColor(context.getResources().getColor(R.color.color_6));
            stateTV.setText(context.getResources().getString(R.string.get_comingsoon));
        }
    }

    private void bindClick(ItemViewHolder holder, int position, WealBean wealBean) {
        holder.setClickListener(new OnSafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The state is read from the bean at tap time, so a bean changed to 3 after
                // binding is also ignored.
                if (wealBean.getCompleteStateCode() != 3) {
                    listener.onItemClick(holder.getItemView(), position, wealBean);
                }
            }

        });
    }

    private void bindTask(ItemViewHolder holder, int position, WealBean wealBean) {
        bindState(holder, wealBean);
        // Coin text example: a gift count of 50 gives "50 " followed by the task_coins string.
        holder.setText(R.id.tv_item_wealtitle, wealBean.getTitle())
                .setText(R.id.tv_item_weal_content, wealBean.getDetail())
                .setText(R.id.tv_item_weal_coin_count, String.format(Locale.getDefault(),
                        "%d %s", wealBean.getGiftCount(), context.getString(R.string.task_coins)));

        bindClick(holder, position, wealBean);
    }

    /**
     * 阅读时长任务item
     */
    private void bindReadTask(ItemViewHolder holder, int position, WealBean wealBean) {
        holder.setText(R.id.tv_item_weal_reading_title, wealBean.getTitle());
        // readTime is divided by 60,000 and truncated to whole minutes: 1,800,000 gives 30 and
        // 90,000 gives 1.
        int min = (int) (wealBean.getReadTime() / (1000 * 60));
        // Only values above one minute use the plural string; both 0 and 1 use the single-minute
        // string.
        if (min > 1) {
            holder.setText(R.id.tv_item_weal_reading_time, context.getString(R.string.task_need_read_min, min));
        } else {
            holder.setText(R.id.tv_item_weal_reading_time, context.getString(R.string.task_need_read_single_min, min));
        }

        bindState(holder, wealBean);
        StateProgressBar stateProgressBar = holder.getView(R.id.item_weal_spb);

        // A negative readProgress turns off the foreground and resets the line to zero. Otherwise
        // it indexes StateNumber values, so it must be below that enum's size.
        boolean foreGround = wealBean.getReadProgress() >= 0;
        stateProgressBar.setNeedDrawForeGround(foreGround);

        // The line fraction is readTime over 9,000,000, so 4,500,000 gives 0.5 and 9,000,000 gives
        // 1.
        if (foreGround) {
            // 设置进度条进度
            stateProgressBar.setLineProgress(wealBean.getReadTime() / (9E6f));
            // 设置当前进行到那里
            stateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.values()[wealBean.getReadProgress()]);
        } else {
            stateProgressBar.setLineProgress(0F);
        }

        // 设置每个阶段的描述文字
        stateProgressBar.setStateDescriptionData(stateDescriptions);

        // 设置进度条gift
        List<WealBean> readTasks = wealBean.getReadTasks();

        // One "+N" label per sub-task in list order, so gift counts 10 and 20 give "+10" and
        // "+20".
        ArrayList<String> giftCounts = new ArrayList<>();
        for (WealBean readTask : readTasks) {
            giftCounts.add(String.format(Locale.getDefault(), "+%d", readTask.getGiftCount()));
        }
        stateProgressBar.setProgressText(giftCounts);
        bindClick(holder, position, wealBean);
    }

}
