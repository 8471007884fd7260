// Stand-in for the AMap and Baidu search servers: a small fixed list of places in 北京, 上海 and
// 杭州 that the search stand-ins (PoiSearch, GeocodeSearch, RouteSearch, Baidu MKSearch) work on.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class Places {
    /** Road distance is taken as this times the straight-line distance. */
    public static final double ROAD_FACTOR = 1.3;

    public static final class Place {
        public final String name, province, city, cityCode, district, township, street, number, adCode;
        /** GCJ-02 degrees, as AMap uses. */
        public final double lat, lng;

        Place(String[] c, String[] p) {
            province = c[0];
            city = c[1];
            cityCode = c[2];
            name = p[0];
            district = p[1];
            township = p[2];
            street = p[3];
            number = p[4];
            lat = Double.parseDouble(p[5]);
            lng = Double.parseDouble(p[6]);
            adCode = p[7];
        }

        /** Full address, e.g. 北京市东城区东华门街道王府井大街255号. */
        public String address() {
            return (province.equals(city) ? "" : province) + city + district + township + street + number
                    + (number.isEmpty() ? "" : "号");
        }

        /** Whether c (a city name with or without 市, a city code or an ad code; empty = any) names this place's city. */
        public boolean inCity(String c) {
            if (c == null || c.isEmpty() || c.equals(cityCode)) return true;
            if (c.length() == 6 && c.matches("\\d+")) return adCode.startsWith(c.replaceAll("0+$", ""));
            return city.startsWith(c.endsWith("市") ? c.substring(0, c.length() - 1) : c);
        }
    }

    // A row with 3 fields starts a city (province, city, city code); the rows after it are its
    // places: name, district, township, street, number, lat, lng, district ad code.
    private static final String[] DATA = {
        "北京市,北京市,010",
        "天安门广场,东城区,东华门街道,东长安街,1,39.903182,116.397755,110101",
        "北京站,东城区,建国门街道,毛家湾胡同,13,39.902842,116.427088,110101",
        "王府井百货大楼,东城区,东华门街道,王府井大街,255,39.914398,116.410988,110101",
        "西单大悦城,西城区,西长安街街道,西单北大街,131,39.910823,116.373680,110102",
        "北京西站,丰台区,六里桥街道,莲花池东路,118,39.894910,116.321317,110106",
        "北京南站,丰台区,右安门街道,车站路,12,39.865195,116.378545,110106",
        "国贸大厦,朝阳区,建外街道,建国门外大街,1,39.908598,116.459710,110105",
        "三里屯太古里,朝阳区,三里屯街道,三里屯路,19,39.934350,116.454750,110105",
        "国家体育场,朝阳区,奥运村街道,国家体育场南路,1,39.992900,116.396970,110105",
        "中关村大厦,海淀区,中关村街道,中关村大街,27,39.983424,116.316494,110108",
        "北京大学,海淀区,燕园街道,颐和园路,5,39.992940,116.310520,110108",
        "首都国际机场T3航站楼,顺义区,首都机场街道,首都机场路,,40.052460,116.609090,110113",
        "上海市,上海市,021",
        "人民广场,黄浦区,南京东路街道,人民大道,120,31.232780,121.475164,310101",
        "外滩,黄浦区,外滩街道,中山东一路,1,31.240000,121.490317,310101",
        "东方明珠,浦东新区,陆家嘴街道,世纪大道,1,31.239703,121.499718,310115",
        "上海中心大厦,浦东新区,陆家嘴街道,银城中路,501,31.233500,121.505800,310115",
        "浦东国际机场,浦东新区,祝桥镇,启航路,900,31.151800,121.799800,310115",
        "港汇恒隆广场,徐汇区,徐家汇街道,虹桥路,1,31.195000,121.437000,310104",
        "静安寺,静安区,静安寺街道,南京西路,1686,31.223400,121.445800,310106",
        "上海火车站,闸北区,天目西路街道,秣陵路,303,31.249600,121.455700,310108",
        "上海虹桥站,闵行区,新虹街道,申贵路,1500,31.194062,121.320200,310112",
        "浙江省,杭州市,0571",
        "断桥残雪,西湖区,北山街道,北山街,,30.258500,120.152000,330106",
        "武林广场,下城区,武林街道,武林广场,1,30.271600,120.163700,330103",
        "杭州站,上城区,紫阳街道,环城东路,1,30.243600,120.182600,330102",
        "杭州东站,江干区,彭埠街道,天城路,1,30.290800,120.212600,330104",
        "杭州市民中心,江干区,四季青街道,市民街,200,30.245300,120.211300,330104",
        "浙江大学紫金港校区,西湖区,三墩镇,余杭塘路,866,30.303600,120.086700,330106",
        "阿里巴巴西溪园区,余杭区,五常街道,文一西路,969,30.279000,120.026000,330110",
    };

    public static final List<Place> ALL = new ArrayList<Place>();

    static {
        String[] city = null;
        for (String row : DATA) {
            String[] f = row.split(",", -1);
            if (f.length == 3) city = f;
            else ALL.add(new Place(city, f));
        }
    }

    private Places() {
    }

    /** Places of the city c (see Place.inCity) whose name or street address (below city level) contains the keyword. */
    public static List<Place> search(String keyword, String c) {
        List<Place> found = new ArrayList<Place>();
        for (Place p : ALL) {
            if (p.inCity(c) && keyword != null && !keyword.isEmpty()
                    && (p.name + p.district + p.township + p.street).contains(keyword)) {
                found.add(p);
            }
        }
        return found;
    }

    /** The place nearest to the point, or null when none lies within maxMetres. */
    public static Place nearest(double lat, double lng, double maxMetres) {
        Place best = null;
        double bestD = maxMetres;
        for (Place p : ALL) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d <= bestD) {
                best = p;
                bestD = d;
            }
        }
        return best;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Converts GCJ-02 to Baidu BD-09 (toBaidu) or back; in and out as {lat, lng}. */
    public static double[] baidu(double lat, double lng, boolean toBaidu) {
        double s = toBaidu ? 1 : -1, k = Math.PI * 3000 / 180;
        double x = toBaidu ? lng : lng - 0.0065, y = toBaidu ? lat : lat - 0.006;
        double z = Math.sqrt(x * x + y * y) + s * 0.00002 * Math.sin(y * k);
        double t = Math.atan2(y, x) + s * 0.000003 * Math.cos(x * k);
        return toBaidu ? new double[] { z * Math.sin(t) + 0.006, z * Math.cos(t) + 0.0065 }
                : new double[] { z * Math.sin(t), z * Math.cos(t) };
    }
}
