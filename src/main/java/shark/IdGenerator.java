/*
 * Counters, each guarded by its own lock, that hand out positive ids and restart at 1 instead of
 * overflowing.
 */
package shark;

public final class IdGenerator {
	private final Object lock = new Object();
	private int seq;

	public IdGenerator() {
		this.seq = 0x00;
	}

	public final int next() {
		synchronized(this.lock) {
			// Values run from 1 to Integer.MAX_VALUE - 1; the call after MAX_VALUE - 1 returns 1.
			if (this.seq + 1 == Integer.MAX_VALUE) {
				this.seq = 0x00;
			}
			return (++this.seq);
		}
	}

	public static final class ByteCounter {
		private final Object lock = new Object();
		private byte value = 0;

		public ByteCounter() {}

		public final byte next() {
			synchronized(this.lock) {
				// After 126 the next value is 1, so 127 and values below 1 never appear.
				if (this.value + 1 == 0x007f) {
					this.value = 0x00;
				}
				value++;
				return value;
			}
		}
	}
}
