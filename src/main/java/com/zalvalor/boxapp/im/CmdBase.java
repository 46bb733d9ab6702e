/*
 * Integer command-id ranges for the back-end IM services, plus a few IM service commands and
 * management codes. Each service owns an inclusive BASE..MAX span. Sorted by value, the spans
 * cover 0x601E to 0x6206 with no gaps or overlaps, each BASE being one above the previous MAX. The
 * IM_SERVICE commands at 0x6000..0x6005 sit just below them.
 */
package com.zalvalor.boxapp.im;

public class CmdBase {

    //内部服务间 定义命令的地方
    public static final int IMDBSRV_CMD_BASE                = 0x60DE;
    public static final int IMDBSRV_CMD_MAX                 = 0x6142;

    public static final int IMFUNCTIONSRV_CMD_BASE          = 0x6143;
    public static final int IMFUNCTIONSRV_CMD_MAX           = 0x6175;

    public static final int IMLOADBALANCESRV_CMD_BASE       = 0x6176;
    public static final int IMLOADBALANCESRV_CMD_MAX        = 0x6194;

    public static final int IMMSGCENTER_SRV_CMD_BASE        = 0x61F2;
    public static final int IMMSGCENTER_SRV_CMD_MAX         = 0x6206;

    public static final int IMONLINESRV_CMD_BASE            = 0x60B5;
    public static final int IMONLINESRV_CMD_MAX             = 0x60DD;

    public static final int IMONLINESRV_SLIVER_CMD_BASE     = 0x61B4;
    public static final int IMONLINESRV_SLIVER_CMD_MAX      = 0x61DC;

    /**
     * This span runs from 0x601E to 0x60B4, room for 151 ids. IMCmd builds its status commands as
     * this base plus an offset.
     */
    public static final int IMSTATUSSRV_CMD_BASE            = 0x601E;
    public static final int IMSTATUSSRV_CMD_MAX             = 0x60B4;

    public static final int IMINTERFACE_CENTERSRV_CMD_BASE  = 0x61DD;
    public static final int IMINTERFACE_CENTERSRV_CMD_MAX   = 0x61F1;

    public static final int IM_STATUSSRVS_CMD_BASE          = 0x6195;
    public static final int IM_STATUSSRVS_CMD_MAX           = 0x61B3;

    /**
     * Unlike the service spans, these ids have no MAX. 0x6001..0x6005 are consecutive offsets from
     * 0x6000.
     */
    public static final int IM_SERVICE_CMD_BASE             = 0x6000; // 与状态服务器 相关
    public static final int IM_SERVICE_CMD_CONFIRMMSG       = 0x6001; // 与状态服务器 相关
    public static final int IM_SERVICE_CMD_GETLOSTPACKAGE   = 0x6002; // 与状态服务器 相关
    public static final int IM_SERVICE_CMD_QUERYSTATUS      = 0x6003; // 与状态服务器 相关
    public static final int IM_SERVICE_CMD_MANAGEMENT_SERVICE = 0x6004; // 与状态服务器 相关
    public static final int IM_SERVICE_CMD_MANAGEMENT_USER  = 0x6005; // 与状态服务器 相关

    // 管理IMService类型
    public static final int IM_MANAGEMENT_CODE_UPLOADLOG          =       1;							// 上传日志
    /**
     * The management codes form their own small value space, 1 to 3, and are not offsets of any
     * command base.
     */
    public static final int IM_MANAGEMENT_CODE_KICKUSER           =       2;							// 踢人
    public static final int IM_MANAGEMENT_CODE_UPLOADFILE         =       3;							// 上传文件

}
