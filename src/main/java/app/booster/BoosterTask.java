package app.booster;

/**
 * A push relayed to this app by another one: its id (tid), the sending app's package (booster),
 * and the status the relay ended with, which goes back to the sender in the answer.
 */
public final class BoosterTask {

    public String tid;
    public String booster;
    public int status;
    public String message = "";

    public BoosterTask(String tid, String booster) {
        this.tid = tid;
        this.booster = booster;
    }

    public void setStatus(int status, String message) {
        this.status = status;
        this.message = message == null ? "" : message;
    }
}
