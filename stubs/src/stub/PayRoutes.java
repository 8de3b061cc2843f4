/*
 * Stand-in (stubs/) for the billing server: a plain billing stand-in, not the maker's service. It
 * answers the pay desk's paths from stubs/data/pay.json and keeps the orders it opens in memory.
 * Every order stays unpaid ("waiting"): the stand-in itself never pays one, and nothing a client
 * sends can. Test code reads the SMS code a bank-card order was sent, through smsCodeOf (the
 * stand-in plays the phone that would receive it).
 */
package stub;

import static stub.Json.envelope;
import static stub.Json.list;
import static stub.Json.map;
import static stub.Json.pair;
import static stub.Json.refuse;
import static stub.Json.str;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

public final class PayRoutes {

    static final String DATA_FILE = "pay.json";
    static final String CONSUME = "/iptv/api/new/vip/consume/";
    static final String LIVE_SDK = "/iptv/api/new/vip/tpsdk/";
    /** The QR images of the orders whose pay info is an image address (Alipay, Lakala). */
    static final String QR_IMAGE = "/stub/pay/qrcode/";

    private static final int CHANNEL_ALIPAY = 5;
    private static final int CHANNEL_LAKALA = 16;
    private static final int CHANNEL_YEEPAL = 42;

    /** An order as the stand-in opened it. */
    private static final class StubOrder {
        final String corderid;
        final String ordernumber;
        final String path;
        final String username;
        final String productid;
        final String productName;
        final int channel;
        final String amount;
        volatile boolean paid;
        volatile String smsCode;

        StubOrder(String corderid, String ordernumber, String path, String username, String productid,
                String productName, int channel, String amount) {
            this.corderid = corderid;
            this.ordernumber = ordernumber;
            this.path = path;
            this.username = username;
            this.productid = productid;
            this.productName = productName;
            this.channel = channel;
            this.amount = amount;
        }

        String qrContent() {
            return "stubpay:order=" + ordernumber + "&channel=" + channel + "&amount=" + amount;
        }
    }

    private static final Map<String, StubOrder> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() % 100000 * 1000);
    private static final SecureRandom RANDOM = new SecureRandom();

    private final StubServer s;

    private PayRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        PayRoutes p = new PayRoutes(s);
        s.route("/iptv/api/new/vip/pay/getCheckoutCounter.json", p::checkoutCounter);
        s.route(CONSUME + "purchaseVip.json", r -> p.orderPayInfo(CONSUME, r));
        s.route(LIVE_SDK + "purchaseVip.json", r -> p.orderPayInfo(LIVE_SDK, r));
        s.route(CONSUME + "checkOrder.json", r -> p.checkOrder(CONSUME, r));
        s.route(LIVE_SDK + "checkOrder.json", r -> p.checkOrder(LIVE_SDK, r));
        s.route(CONSUME + "yeepay/verificationCode.json", p::smsCode);
        s.route("/iptv/api/v2/recharge/rechargeByLetvCardPasswd.json", p::recharge);
        s.route(CONSUME + "getLotteryQRCode.json", p::lotteryQrCode);
        s.route(CONSUME + "getUserAgreement.json", p::userAgreement);
        s.route(QR_IMAGE, p::qrImage);
    }

    /** Test code only: the SMS code last sent for the order with this number, or null. */
    public static String smsCodeOf(String ordernumber) {
        for (StubOrder order : ORDERS.values()) {
            if (order.ordernumber.equals(ordernumber)) {
                return order.smsCode;
            }
        }
        return null;
    }

    /**
     * purchaseType 1 (a program) or 2 (VIP): that kind's pay channels, the activities, for VIP the
     * packages; bank-card payment (42) and the cards only for a userid with bound cards.
     */
    private StubServer.Response checkoutCounter(StubServer.Request r) throws IOException {
        Map<String, Object> data = data();
        boolean vip = "2".equals(r.param("purchaseType"));
        List<Object> cards = r.param("userid") == null ? null : list(map(data.get("boundCards")).get(r.param("userid")));
        StringBuilder channels = new StringBuilder();
        for (Object channel : list(data.get(vip ? "vipChannels" : "payChannels"))) {
            if (((Number) channel).intValue() != CHANNEL_YEEPAL || cards != null && !cards.isEmpty()) {
                channels.append(channels.length() > 0 ? "," : "").append(channel);
            }
        }
        String info = "{\"paymentChannelList\":[" + channels + "],\"activities\":" + Json.write(data.get("activities"))
                + ",\"vipPackages\":" + (vip ? Json.write(data.get("vipPackages")) : "[]")
                + ",\"yeepaybandinfo\":" + (cards == null ? "[]" : Json.write(cards)) + "}";
        return ok(info);
    }

    /**
     * Opens an order (or finds the one corderid names) for productid in paymentChannel: its id,
     * number and pay info. The amount is price less the discounts of activityIds. Alipay and
     * Lakala get the address of the QR image, the others the QR content; bank-card payment needs
     * the bindid of one of the user's cards.
     */
    private StubServer.Response orderPayInfo(String path, StubServer.Request r) throws IOException {
        Map<String, Object> data = data();
        int channel;
        try {
            channel = Integer.parseInt(r.param("paymentChannel"));
        } catch (NumberFormatException e) {
            return refuse(data, "unknownChannel", "2001");
        }
        if (!list(data.get("payChannels")).contains((long) channel) && !list(data.get("vipChannels")).contains((long) channel)) {
            return refuse(data, "unknownChannel", "2001");
        }
        if (channel == CHANNEL_YEEPAL && !cardBound(data, r.param("userid"), r.param("bindid"))) {
            return refuse(data, "noSuchCard", "2002");
        }
        StubOrder order = r.param("corderid") == null ? null : ORDERS.get(r.param("corderid"));
        if (order == null || !order.path.equals(path) || order.channel != channel
                || !String.valueOf(order.productid).equals(r.param("productid"))) {
            String number = String.valueOf(SEQUENCE.incrementAndGet());
            order = new StubOrder("C" + number, "N" + number, path, r.param("username"), r.param("productid"),
                    r.param("productName"), channel, amount(data, r.param("price"), r.param("activityIds")));
            ORDERS.put(order.corderid, order);
        }
        String url = channel == CHANNEL_ALIPAY || channel == CHANNEL_LAKALA
                ? "http://" + r.host + QR_IMAGE + order.corderid + ".png" : order.qrContent();
        return ok("{" + pair("corderid", order.corderid) + "," + pair("ordernumber", order.ordernumber) + ","
                + pair("url", url) + "}");
    }

    /** 0 waiting for an order nobody paid; 1 with what was bought (only a test can mark it paid). */
    private StubServer.Response checkOrder(String path, StubServer.Request r) throws IOException {
        Map<String, Object> data = data();
        StubOrder order = r.param("orderId") == null ? null : ORDERS.get(r.param("orderId"));
        if (order == null || !order.path.equals(path)) {
            return refuse(data, "unknownOrder", "2003");
        }
        if (!order.paid) {
            return ok("{\"status\":0}");
        }
        return ok("{\"status\":1," + pair("purchaseName", order.productName) + "," + pair("endDate", endDate(data, order)) + "}");
    }

    /** operType 1 sends a new six-digit code for a bank-card order; operType 2 checks smscode against it. */
    private StubServer.Response smsCode(StubServer.Request r) throws IOException {
        Map<String, Object> data = data();
        StubOrder order = null;
        for (StubOrder o : ORDERS.values()) {
            if (o.ordernumber.equals(r.param("ordernumber")) && o.channel == CHANNEL_YEEPAL) {
                order = o;
            }
        }
        if (order == null) {
            return refuse(data, "unknownOrder", "2003");
        }
        if ("1".equals(r.param("operType"))) {
            order.smsCode = String.format("%06d", RANDOM.nextInt(1000000));
            return ok("{" + pair("corderid", order.corderid) + ",\"operType\":1}");
        }
        if (order.smsCode == null) {
            return refuse(data, "noSmsCode", "2004");
        }
        if (!order.smsCode.equals(r.param("smscode"))) {
            return refuse(data, "wrongSmsCode", "2005");
        }
        return ok("{" + pair("corderid", order.corderid) + ",\"operType\":2," + pair("smscode", order.smsCode) + "}");
    }

    /** The stand-in sells no point cards, so every card password is refused, named by its last four characters. */
    private StubServer.Response recharge(StubServer.Request r) throws IOException {
        Map<String, Object> data = data();
        String card = r.param("cardSecret") == null ? "" : r.param("cardSecret");
        String tail = card.length() > 4 ? card.substring(card.length() - 4) : card;
        return StubServer.Response.json(envelope(false, "2006",
                String.format(str(map(data.get("messages")).get("cardRefused")), tail), "null"));
    }

    /** The lottery code of a product the user has a paid order for. */
    private StubServer.Response lotteryQrCode(StubServer.Request r) throws IOException {
        Map<String, Object> data = data();
        for (StubOrder order : ORDERS.values()) {
            if (order.paid && order.username != null && order.username.equals(r.param("username"))
                    && order.productid != null && order.productid.equals(r.param("productId"))) {
                Map<String, Object> lottery = map(data.get("lottery"));
                Calendar expire = Calendar.getInstance();
                expire.add(Calendar.DAY_OF_MONTH, ((Number) lottery.get("validDays")).intValue());
                return ok("{" + pair("qrcode", "stublottery:order=" + order.ordernumber) + ","
                        + pair("qrcodeText", String.format(str(lottery.get("text")), order.productName)) + ","
                        + pair("expire", new SimpleDateFormat("yyyy-MM-dd").format(expire.getTime())) + "}");
            }
        }
        return refuse(data, "noLottery", "2007");
    }

    private StubServer.Response userAgreement(StubServer.Request r) throws IOException {
        return ok(Json.quote(str(data().get("userAgreement"))));
    }

    /** The QR image (PNG) of an order's pay content. */
    private StubServer.Response qrImage(StubServer.Request r) throws IOException {
        String id = r.path.substring(QR_IMAGE.length()).replace(".png", "");
        StubOrder order = ORDERS.get(id);
        if (order == null) {
            return new StubServer.Response(404, "text/plain", new byte[0]);
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(order.qrContent(), BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new StubServer.Response(200, "image/png", out.toByteArray());
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    private static boolean cardBound(Map<String, Object> data, String userid, String bindid) {
        List<Object> cards = userid == null ? null : list(map(data.get("boundCards")).get(userid));
        if (cards != null) {
            for (Object card : cards) {
                if (map(card).get("identityid").equals(bindid)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String amount(Map<String, Object> data, String price, String activityIds) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(price);
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        if (activityIds != null) {
            for (String id : activityIds.split(",")) {
                Object activity = map(data.get("activities")).get(id);
                if (activity != null) {
                    amount = amount.subtract(new BigDecimal(str(map(activity).get("discount"))));
                }
            }
        }
        return amount.max(BigDecimal.ZERO).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** A VIP package runs its duration in months from now; anything else has no end date. */
    private static String endDate(Map<String, Object> data, StubOrder order) {
        for (Object o : list(data.get("vipPackages"))) {
            Map<String, Object> pkg = map(o);
            if (str(pkg.get("id")).equals(order.productid)) {
                Calendar end = Calendar.getInstance();
                end.add(Calendar.MONTH, ((Number) pkg.get("duration")).intValue());
                return new SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
            }
        }
        return "";
    }

    private Map<String, Object> data() throws IOException {
        return map(new Json(Files.readString(new File(s.dataDir(), DATA_FILE).toPath())).value());
    }

    private static StubServer.Response ok(String data) {
        return StubServer.Response.json(envelope(true, "0", "", data));
    }
}
