package event;

/**
 * WeChat's answer to an auth request: its type (1, an auth answer) and the code to log in with.
 */
public class WechatAuthEvent {

    private final int type;

    private final String code;

    public WechatAuthEvent(int type, String code) {
        this.type = type;
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
