package com.alderia.cn.model;

/**
 * 行业分类: the industry list and, per industry, its sub-industries. The detail arrays follow the
 * order of BUSINESS_LIST. No name holds "/": the pickers join category and item with it.
 */
public class BusinessData {

    public static final String[] BUSINESS_LIST = {"IT、互联网、通信", "金融", "商业服务", "工程、制造",
            "交通、物流", "文化、传媒", "体育、娱乐", "公共事业", "学生"};

    public static final String[] IT_DETIAL = {"互联网", "软件", "通信", "电子、半导体", "网络游戏"};
    public static final String[] FINANCIAL_DETIAL = {"银行", "保险", "证券、基金", "投资", "会计、审计"};
    public static final String[] BUSINESS_SERVICE_DETIAL = {"咨询", "广告、会展", "人力资源", "法律", "零售、贸易"};
    public static final String[] ENGINEER_DETIAL = {"建筑、房地产", "机械制造", "能源、电力", "化工", "汽车"};
    public static final String[] TRANSPORTATION_DETIAL = {"物流、快递", "航空", "铁路", "航运", "公路运输"};
    public static final String[] CURLTURE_MEDIA_DETIAL = {"新闻、出版", "影视", "广播电视", "设计", "艺术"};
    public static final String[] ESPN_DETIAL = {"体育", "健身", "旅游", "餐饮、酒店", "娱乐、休闲"};
    public static final String[] PUBLIC_CAUSE_DETIAL = {"政府机关", "教育", "医疗卫生", "公益组织", "科研"};
    public static final String[] STUDENT_DETIAL = {"中学生", "大学生", "研究生"};
}
