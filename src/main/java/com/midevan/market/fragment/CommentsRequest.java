/*
 * Request callback that drives CommentsFragment's loading dialog, pull state and paging. start
 * shows a dialog, and failure and success both dismiss it. On a successful page 1 it attaches the
 * adapter and keeps the page as firstPageData. On later pages it appends the new items to
 * firstPageData and redraws, then advances pageIndex. A response whose done flag is false shows
 * its error text.
 */
package com.midevan.market.fragment;

import android.view.View;

import com.midevan.market.bean.EvaluateBean;
import com.midevan.market.protocal.comments.EvaluateProtocol;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.ToastUtils;

class CommentsRequest extends EvaluateProtocol {
    final CommentsFragment owner;

    CommentsRequest(CommentsFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void failure(int type) {
        owner.loadingDialog.dismiss();
        owner.commentsList.onRefreshComplete();
        ToastUtils.showToast(owner.getContext(), "网络异常");
    }

    @Override
    protected void start(int type) {
        // A new dialog is built for each request and stored on the owner, so the matching failure
        // or success dismisses this one.
        owner.loadingDialog = DialogUtils.loadDialog(owner.getContext(), true, false);
        owner.loadingDialog.show();
    }

    @Override
    protected void success(int type, Object resultObject) {
        owner.loadingDialog.dismiss();
        if (resultObject != null) {
            owner.pageData = (EvaluateBean) resultObject;
            if (owner.pageData.done) {
                // success
                if (owner.pageIndex > 1) {
                    if (owner.pageData.data == null) {
                        // A successful later page with no data returns early. The index does not
                        // advance; the pull still ends.
                        owner.commentsList.onRefreshComplete();
                        return;
                    }

                    // Later pages are merged into the first page's list, so the adapter holds
                    // everything read so far. For example, a 10-item page 2 turns a 10-item first
                    // page into 20.
                    owner.firstPageData.data.addAll(owner.pageData.data);
                    owner.commentsAdapter.setData(owner.firstPageData);
                    owner.commentsAdapter.notifyDataSetChanged();
                } else if (owner.pageIndex == 1) {
                    owner. emptyText.setVisibility(View.GONE);

                    owner.commentsAdapter.setData(owner.pageData);
                    // The adapter is attached only on page 1; later pages reuse it through
                    // notifyDataSetChanged.
                    owner.commentsList.setAdapter(owner.commentsAdapter);
                    owner.firstPageData = owner.pageData;
                }
                // Advanced only after a successful page, so the next pull asks for the following
                // page.
                owner.pageIndex += 1;
                owner.commentsList.onRefreshComplete();
            } else {
                // failed
                if (owner.pageIndex == 1) {
                    ToastUtils.showToast(owner.getContext(), owner.pageData.error);
                    owner.emptyText.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(owner.getContext(), owner.pageData.error);
                    owner.commentsList.onRefreshComplete();
                }
            }
        }
    }
}
