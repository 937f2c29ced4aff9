package com.midevan.market.base;

/**
 * ViewHolderAdapter 的列表项holder: 子类用 @ViewInject 声明控件, 适配器注入后在 getView 中调用 dispatch 绑定数据
 */
public abstract class ListItemHolder {

    /**
     * @param position 列表位置
     * @param data     适配器的数据(ViewHolderAdapter.setData 传入的对象)
     */
    public abstract void dispatch(int position, Object data);
}
