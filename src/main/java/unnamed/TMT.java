package unnamed;

// Built-in answers that crack uses in place of the server's login.php (TMDIYPInit)
// and datac.php (TMDIYPChannelUrl).
public class TMT {

    // The login settings, with the keys that crack.TMDIYPInit reads.
    public static String TTestLogin() {
        return "{\"adtext\":\"Welcome: the channel list is updated daily.\","
                + "\"showtime\":\"3\","
                + "\"imgstart\":\"http://tv.example/images/start.png\","
                + "\"imgend\":\"http://tv.example/images/end.png\","
                + "\"epgurl\":\"http://tv.example/epg/\","
                + "\"tmua\":\"TVPlayer/1.0\"}";
    }

    // The channel list as crack.MyAESCJZB reads it: 16 key characters, 3 skipped, then the hex ciphertext.
    public static String TTestData() {
        return "TMChannelList@16://1B34F140F02F7671B05E3E3F788080A4898CE617F97A0F5589DFAD41DB143B4D"
                + "DDF5A9F81B045FDD625B18B7352F110DF09919CC948839EE451695927CE74AC79FA5FAFB2E2DAB84"
                + "C907FE4EA0B6BABD763260D67A092564D627EAC419B4D60E097F8B2291E3EE4D0C413BBEA612C5DB"
                + "79B6A5E00BA818569A488349AC6DD206044677DAF6E775954D0A62E8A0E6628E";
    }
}
