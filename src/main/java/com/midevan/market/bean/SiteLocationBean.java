package com.midevan.market.bean;

/**
 * Single-site lookup that reuses the SitesBean site entity.
 */
public class SiteLocationBean {

    /**
     * done : true data : {"site_id":"1","site_name":"本站","site_img":"/Public/uploads/ad
     * /img/980_540.jpg","is_show":"0","is_online":"0"}
     */

    public boolean done;
    /**
     * site_id : 1 site_name : 本站 site_img : /Public/uploads/ad/img/980_540.
     * jpg is_show : 0 is_online : 0
     */

    public SitesBean.DataEntity.SitesEntity data;
}
