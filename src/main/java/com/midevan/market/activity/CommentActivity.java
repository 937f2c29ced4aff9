/*
 * Collects a review for an order passed in the intent, showing its products through
 * CommentAdapter. Per-product text, photo count and rating live in public static TreeMaps keyed by
 * list position, and the static currentPosition chooses which product receives new photos. Photos
 * arrive from activity results 3023 and 3024 or from a path list read in onRestart. submit checks
 * the ratings, shows a non-cancellable progress dialog and starts a background task. submitComment
 * serialises the comments list with Gson. onDestroy clears the static maps.
 */
package com.midevan.market.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.midevan.market.R;
import com.midevan.market.adapter.CommentAdapter;
import com.midevan.market.base.BaseActivity;
import com.midevan.market.base.BaseApplication;
import com.midevan.market.bean.CommentPostBean;
import com.midevan.market.bean.OrderListBean;
import com.midevan.market.event.NameHolder;
import com.midevan.market.listener.OnResultCallback;
import com.midevan.market.protocal.comments.EvaluateFactory;
import com.midevan.market.protocal.comments.EvaluateProtocol;
import com.midevan.market.protocal.product.ProductFactory;
import com.midevan.market.utils.BitMapResoureutils;
import com.midevan.market.utils.DialogUtils;
import com.midevan.market.utils.PhotoUtil;
import com.midevan.market.utils.ToastUtils;
import com.midevan.market.utils.UIUtils;
import com.midevan.market.view.ListViewForScrollView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Evaluation module；
 */
public class CommentActivity extends BaseActivity {

    //Initialization commit button
    @ViewInject(R.id.tv_comment_postcomment)
    private TextView submitText; //提交评论文本框

    //Commodity lists
    @ViewInject(R.id.lv_comments_goods)
    private ListViewForScrollView commentList; //评论列表

    //Comment on the title box
    @ViewInject(R.id.toolbar_tv_title)
    private TextView toolbarTitle; //标题条文本框

    /**
     * Its text switches between goods description and service rating depending on how many
     * products the order has.
     */
    @ViewInject(R.id.comments_service_or_desgoods)
    private TextView serviceLabel; //服务标签

    @ViewInject(R.id.comments_stars_desgoods)
    RatingBar goodsRating; //产品评级

    @ViewInject(R.id.rb_comment_logist)
    RatingBar logisticsRating; //物流评级

    @ViewInject(R.id.rb_comment_service)
    RatingBar serviceRating; //服务评级


    //utils
    ProgressDialog progressDialog; //进度窗口

    /**
     * Static, so it is shared by every instance and is not reset in onDestroy. Each photo path
     * below adds to products.get(currentPosition), so it must be a valid index into products.
     */
    public static int currentPosition = 0; //当前位置

    public static boolean submitting = false;

    CommentAdapter commentAdapter; //评论适配器

    /**
     * Keyed by product position. Being static, these maps outlive the activity until onDestroy
     * clears them.
     */
    public static TreeMap<Integer, String> commentTexts = new TreeMap<>(); //评论文本

    public static TreeMap<Integer, Integer> photoCounts = new TreeMap<>(); //照片数

    /**
     * In multi-product orders, submit needs one entry per product. Its size must equal
     * products.size().
     */
    public static TreeMap<Integer, Float> ratings = new TreeMap<>();

    ArrayList<String> photoPaths; //照片目录

    public ArrayList<OrderListBean.OrderBean.Products> products; //产品

    OrderListBean.OrderBean order; //定单

    Bitmap bitmap; //位图

    boolean photoPending = false; //照片未决

    /**
     * A fixed file in external storage root. Result 3023 always reads from this path, so each new
     * file there replaces the previous one.
     */
    private String photoPath = Environment.getExternalStorageDirectory().getPath() + "/photo.png"; //照片目录

    OnResultCallback uploadRequest; //上传请求

    List<CommentPostBean> comments; //评论

    /**
     * Request codes matched in onRequestPermissionsResult; they must stay distinct.
     */
    private static final int REQUEST_PERMISSION_READ = 6; //读取权限

    private static final int REQUEST_WRITE_STORAGE = 7; //写存储

    // -------------------------- click events --------------------------

    /**
     * 返回上页事件
     *
     * @param view view
     */
    @Event(R.id.toolbar_btn_back)
    private void finish(View view) {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_READ: {
                // A denial only shows a toast and nothing is retried. An empty result array, such
                // as a cancelled dialog, shows nothing.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case REQUEST_WRITE_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // -------------------------- overrides --------------------------

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comments;
    }

    @Override
    protected void initView() {
        // Asks for write access only when it is not already granted. The screen continues setting
        // up without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
        }
        // The order extra is required. Without it, order is null and the next access to
        // order.product throws.
        order = (OrderListBean.OrderBean) getIntent().getSerializableExtra(ProductFactory.PRODUCTS_INFO_KEY);
        toolbarTitle.setText(getString(R.string.comment));
        products = (ArrayList<OrderListBean.OrderBean.Products>) order.product;
        // A single product is rated with the visible goods bar. With several products the goods
        // bar is hidden, and the label switches to service.
        if (products.size() == 1) {
            serviceLabel.setText(BaseApplication.getContext().getString(R.string.desgoods)); // 当为单商品时更改为评论商品
            goodsRating.setVisibility(View.VISIBLE);
        } else {
            serviceLabel.setText(BaseApplication.getContext().getString(R.string.service_star)); // 当为多商品时更改为服务评级
            goodsRating.setVisibility(View.GONE);
        }
        commentAdapter = new CommentAdapter(this);
        for (OrderListBean.OrderBean.Products product : products) {
            // Gives every product an empty photo list, so later add calls have a list to append to
            // and the adapter starts with no photos.
            product.photos = new ArrayList<>();
        }
        commentAdapter.setData(products);
        commentList.setAdapter(commentAdapter);

    }

    /**
     * Serialises the comments field, which must already be filled. Gson turns a null list into the
     * text "null".
     */
    final void submitComment() {
        String text = new Gson().toJson(comments);
        HashMap<String, String> params = new HashMap<>();
        EvaluateProtocol protocol = new CommentCallback(this);
        params.put(EvaluateFactory.commentKey, text);
        protocol.setParams(EvaluateFactory.COMMENT_TYPE, params);
        protocol.getData();

    }

    @Event(R.id.tv_comment_postcomment)
    private void submit(View view) {
        if (products.size() == 1) {
            // The non-short-circuit | evaluates all three checks. Any zero rating blocks
            // submission; for example, goods 4 with logistics 0 shows the toast.
            if ((goodsRating.getRating() == 0f) | (logisticsRating.getRating() == 0f) | (serviceRating.getRating() == 0f)) { //物流和服务评级
                ToastUtils.showToast(this, "请完善评论信息");
            } else {
                progressDialog = DialogUtils.loadDialog(this);
                progressDialog.setMessage(getString(R.string.comment_start));
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The task starts only when the dialog is actually showing, so the user cannot
                // interact while it runs.
                if (progressDialog.isShowing()) {
                    new Thread(new CommentSubmitTask(this)).start();
                }
            }
        } else {
            // The hidden goods bar is not checked here. Instead every product needs a per-item
            // rating; for example, three products with ratings stored for two positions show the
            // toast.
            if ((logisticsRating.getRating() == 0f) | (serviceRating.getRating() == 0f) | (products.size() != ratings.size())) {
                ToastUtils.showToast(this, "请完善评论信息");
            } else {
                progressDialog = DialogUtils.loadDialog(this);
                progressDialog.setMessage(getString(R.string.comment_start));
                progressDialog.setCancelable(false);
                progressDialog.show();
                if (progressDialog.isShowing()) {
                    new Thread(new CommentItemsSubmitTask(this)).start();

                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EventBus.getDefault().post(new NameHolder("restart执行"));
        // Reads the "files" path list from the UIUtils map. A null or empty list leaves the photos
        // unchanged.
        photoPaths = UIUtils.getMapInstance().get("files");
        if (photoPaths != null && photoPaths.size() != 0 && photoPaths.size() > 0) {  // 两个条件都属于保险逻辑
            for (String s : photoPaths) {
                // Each image is decoded within 150 dp bounds, limiting the bitmap size kept in
                // memory per photo.
                Bitmap bitmap = BitMapResoureutils.decodeBitmapFromFd(s, UIUtils.dp2px(150), UIUtils.dp2px(150));
                products.get(currentPosition).photos.add(bitmap);
            }
            // Stores the product's total photo count after adding, not the number added. For
            // example, 1 existing photo plus 2 paths stores 3.
            photoCounts.put(currentPosition, products.get(currentPosition).photos.size());
            // Emptied so the same paths are not decoded and appended again on a later restart.
            photoPaths.clear();
            commentAdapter.notifyDataSetChanged();
            photoPending = false;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the photos unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3023:
                    FileInputStream fis = null;
                    try {
                        // Opening the stream works as an existence check. If the file is missing,
                        // the constructor throws FileNotFoundException and the add below is
                        // skipped; the decode itself works from the path.
                        fis = new FileInputStream(photoPath);

                        // 压缩处理.
                        Bitmap bitmap = BitMapResoureutils.decodeBitmapFromFd(photoPath, UIUtils.dp2px(150), UIUtils.dp2px(150));
                        products.get(currentPosition).photos.add(bitmap);
                        photoCounts.put(currentPosition, products.get(currentPosition).photos.size()); // 插入或更新相片的数量
                        commentAdapter.notifyDataSetChanged();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fis != null) {
                                fis.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Result 3024 is a picture picked in the gallery, read from the returned Uri.
                case 3024:
                    // The returned Intent must carry a Uri, because data.getData() is read without
                    // a null check.
                    products.get(currentPosition).photos.add(PhotoUtil.getBitmapFromUri(data.getData(), this));
                    photoCounts.put(currentPosition, products.get(currentPosition).photos.size());
                    commentAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the adapter from the default EventBus when the screen is destroyed.
        EventBus.getDefault().unregister(commentAdapter);
        // Clears the shared static maps so the next review screen starts with no texts, counts or
        // ratings. currentPosition is left as it is.
        photoCounts.clear();
        commentTexts.clear();
        ratings.clear();
        comments = null;
    }

    private double getScreenRatio() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth;
        int screenHeight;

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        return screenWidth / screenHeight;
    }
}
