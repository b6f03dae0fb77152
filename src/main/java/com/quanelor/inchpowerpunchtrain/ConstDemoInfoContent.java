/*
 * Provides a fixed lookup table from a demo GIF's file name to its DemoInfo record of name, remote
 * URL and size. The table is a static field, so it is built once when the class is first
 * initialized and is shared by every caller. The class itself has no instance members.
 */
package com.quanelor.inchpowerpunchtrain;

import java.util.HashMap;
import java.util.Map;

public class ConstDemoInfoContent {
    /**
     * Double-brace initialization: an anonymous HashMap subclass whose instance initializer below
     * runs all the puts during construction, so the map is already full when the static field is
     * assigned and first read.
     */
    public static final Map<String, DemoInfo> demoInfoMap = new HashMap<String, DemoInfo>(){

        {
            // Each key repeats the first DemoInfo argument, so get("1.gif") returns a record whose
            // getmGifName() is also "1.gif", and the third argument becomes mGifSize. A key
            // outside this list makes get return null.
            put("1.gif",new DemoInfo("1.gif","http://ww4.sinaimg.cn/large/c44f8315gw1erfa3e8u7jg20hs0dc1gc.gif",880680));
            put("2.gif",new DemoInfo("2.gif","http://ww2.sinaimg.cn/large/c44f8315gw1erfa31fso2g20hs0dc4md.gif",890041));
            put("3.gif",new DemoInfo("3.gif","http://ww4.sinaimg.cn/large/c44f8315gw1erfa2qinxsg20hs0dcb29.gif",1370465));
            put("4.gif",new DemoInfo("4.gif","http://ww4.sinaimg.cn/large/c44f8315gw1erfa2uh5fyg20hs0dcb29.gif",1390583));
            put("5.gif",new DemoInfo("5.gif","http://ww1.sinaimg.cn/large/c44f8315gw1erfa32u5zeg20hs0dc4mf.gif",892013));
            put("6.gif",new DemoInfo("6.gif","http://ww4.sinaimg.cn/large/c44f8315gw1erfa2wayxmg20hs0dchcx.gif",1017324));
            put("7.gif",new DemoInfo("7.gif","http://ww2.sinaimg.cn/large/c44f8315gw1erfa2gmxc3g20hs0dc1ci.gif",739403));
            put("8.gif",new DemoInfo("8.gif","http://ww2.sinaimg.cn/large/c44f8315gw1erfa2fcclbg20hs0dc1bx.gif",717833));
            put("9.gif",new DemoInfo("9.gif","http://ww4.sinaimg.cn/large/c44f8315gw1erfa2nexv0g20hs0dce4t.gif",931269));
            put("10.gif",new DemoInfo("10.gif","http://ww1.sinaimg.cn/large/c44f8315gw1erfa2igqf9g20hs0dce1i.gif",809402));
            put("11.gif",new DemoInfo("11.gif","http://ww4.sinaimg.cn/large/c44f8315gw1erfa34szyig20hs0dchdt.gif",1572453));
            put("12.gif",new DemoInfo("12.gif","http://ww1.sinaimg.cn/large/c44f8315gw1erfa3awuwrg20hs0dc1hp.gif",930831));
            put("13.gif",new DemoInfo("13.gif","http://ww3.sinaimg.cn/large/c44f8315gw1erfa3g5mdyg20hs0dce81.gif",1524471));
            put("14.gif",new DemoInfo("14.gif","http://ww4.sinaimg.cn/large/c44f8315gw1erfa2or2xvg20hs0dc7vc.gif",1007893));
            put("15.gif",new DemoInfo("15.gif","http://ww4.sinaimg.cn/large/c44f8315gw1erfa2kitw3g20hs0dckjl.gif",1682242));
            put("16.gif",new DemoInfo("16.gif","http://ww3.sinaimg.cn/large/c44f8315gw1erfa30238fg20hs0dc4qp.gif",1173254));
            put("17.gif",new DemoInfo("17.gif","http://ww1.sinaimg.cn/large/c44f8315gw1erfa2smyd7g20hs0dc7wh.gif",1250309));
            put("18.gif",new DemoInfo("18.gif","http://ww2.sinaimg.cn/large/c44f8315gw1erfa39kctlg20hs0dcb29.gif",1394528));
            put("19.gif",new DemoInfo("19.gif","http://ww3.sinaimg.cn/large/c44f8315gw1erfa35yq9ag20hs0dc7pg.gif",790800));
            put("20.gif",new DemoInfo("20.gif","http://ww3.sinaimg.cn/large/c44f8315gw1erfa3lpgz8g20hs0dcb29.gif",1378029));
            put("21.gif",new DemoInfo("21.gif","http://ww4.sinaimg.cn/large/c44f8315gw1erfa3jwm26g20hs0dc4qp.gif",1183067));
            put("22.gif",new DemoInfo("22.gif","http://ww3.sinaimg.cn/large/c44f8315gw1erfa3cpzjfg20hs0dc7wh.gif",1245563));
            put("23.gif",new DemoInfo("23.gif","http://ww4.sinaimg.cn/large/c44f8315gw1erfa2yf8fwg20hs0dckjl.gif",1688801));
            put("24.gif",new DemoInfo("24.gif","http://ww4.sinaimg.cn/large/c44f8315gw1erfa2chujzg20hs0dc4nx.gif",947335));
            // Entries 25 and 28 carry far smaller sizes, 72665 and 43415, than the rest, which lie
            // between 717833 and 1688801.
            put("25.gif",new DemoInfo("25.gif","http://ww3.sinaimg.cn/large/c44f8315gw1erfa2r0lqrg20hx09awg6.gif",72665));
            put("26.gif",new DemoInfo("26.gif","http://ww2.sinaimg.cn/large/c44f8315gw1erfa2b8pgbg20hs0dcb29.gif",1394120));
            put("27.gif",new DemoInfo("27.gif","http://ww4.sinaimg.cn/large/c44f8315gw1erfa37sqykg20hs0dc7wh.gif",1253127));
            put("28.gif",new DemoInfo("28.gif","http://ww3.sinaimg.cn/large/c44f8315gw1erfa2kx0o3g20hs0btdgq.gif",43415));
            put("29.gif",new DemoInfo("29.gif","http://ww3.sinaimg.cn/large/c44f8315gw1erfa2e4ly7g20hs0dc7wh.gif",1294166));
            // There are thirty entries in all, keyed "1.gif" to "30.gif" without gaps, so any key
            // built from an integer 1 to 30 plus ".gif" is found. HashMap keeps no order, so
            // iterating the map does not return them in number order.
            put("30.gif",new DemoInfo("30.gif","http://ww2.sinaimg.cn/large/c44f8315gw1erfa3i003og20hs0dce81.gif",1480441));
        }
    };
}
