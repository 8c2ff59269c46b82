package nl.renvara.libraries.model;

/**
 * Firebase maps this class through its getters and setters, so renaming one changes the name of
 * the stored field.
 */
public class ChatMessage {
    private String msg;

    private String usrName;

    private String usrImg;


    private String usrKey;

    /**
     * Date and time of the message in milliseconds
     */
    private long time;

    public ChatMessage() {
        // Required default constructor for Firebase object mapping
    }

    /**
     * The argument order differs from the field order: key, name, image, time, then the message
     * text.
     */
    public ChatMessage(String usrKey, String usrName, String usrImg, long time, String msg) {
        this.msg = msg;
        this.usrName = usrName;
        this.usrImg = usrImg;
        this.usrKey = usrKey;
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }
    public String getUsrImg(){
        return usrImg;
    }
    public String getUsrKey(){
        return usrKey;
    }

    public String getUsrName() {
        return usrName;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setTime(long time) {
        this.time = time;
    }
    public void setUsrImg(String imgUrl) {
        this.usrImg = imgUrl;
    }
    public void setUsrKey(String usrKey) {
        this.usrKey = usrKey;
    }
    public void setUsrName(String usrName){
        this.usrName = usrName;
    }

}
