package ui.view;

import com.pelrolor.reader.base.NetworkResult;
import com.pelrolor.reader.bean.bookdetail.BookBean;
import com.pelrolor.reader.bean.bookdetail.CommentListBean;

/**
 * Extends AddShelfView, so implementers must also provide onAddedToShelf and BaseView's methods.
 */
public interface BookDetailView extends  AddShelfView{
    void showBookDetail(NetworkResult<BookBean> bookBeanNetworkResult);
    void showComments(NetworkResult<CommentListBean> commentList, final int page, final boolean isLoadMore);
}
