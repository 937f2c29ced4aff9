/*
 * Selects the site worker by type. Type 0 gives SitesWorker, which fetches the station list by
 * GET. Type 1 gives SiteLocationWorker, which sets a station by POST. Other values give null, and
 * the type and parameter map go to the parent constructor.
 */
package com.midevan.market.protocal.site;

import com.midevan.market.protocal.base.BaseProtocolFactory;
import com.midevan.market.protocal.base.IBaseWorker;

import java.util.Map;

public class SitesFactory extends BaseProtocolFactory {

    public static final int sitesType=0;    //获取站点列表
    public static final int siteLocationType=1;    //设置站点


    public static String sitesTag="c";  //请求数据所在大类

    /**
     * back to the parents's
     *
     * @param workerType 实现协议
     */
    public SitesFactory(int workerType, Map requestParams) {
        super(workerType, requestParams);
    }

    @Override
    protected IBaseWorker createWorker(int workerType) {
        IBaseWorker worker = null;

        // Types here start at 0, unlike the other factories in this document, which start at 1.
        // For example, -1 or 2 fall to default and return null.
        switch (workerType) {
            case sitesType:
                worker = new SitesWorker();
                break;
            case siteLocationType:
                worker = new SiteLocationWorker();
                break;

            default:
                break;
        }

        return worker;
    }

}
