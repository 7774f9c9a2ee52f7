/*
 * Holds PacketInfo, a public-field record of code, time, name and value, and two empty abstract
 * bases.
 */
package app.data;

public final class Types {
	
	public static final class PacketInfo {
        public int code;
        public long time;
        public String name;
	    public String value;
	}
	public abstract static class Status {
	}
	public abstract static class ErrorCode {
	}
}
