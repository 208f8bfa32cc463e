/*
 * Describes fixed square sizes, each with an id, width and height. Seven shared instances are
 * built once in the static block and kept in SIZES, sorted by SizeComparator. Area helpers
 * multiply width by height. The file also holds a camera step that eases a pitch value and a yaw
 * angle toward targets each call, reading and writing shared state in Camera, Rotation, Timing and
 * Tuning.
 */
package unnamed;

import java.util.Arrays;

public class SizeType {
	
	final int height;
	static final SizeType SIZE_16;
	static final SizeType SIZE_32;
	static final SizeType SIZE_48;
	static final SizeType SIZE_64;
	static final SizeType SIZE_8;
	static final SizeType SIZE_96;
	static final SizeType SIZE_128;
	final int id;
	static final SizeType[] SIZES;
	static final int DEFAULT_SIZE = 8;
	final int width;
	static final int LIMIT = 83;

	
	
	public static int getCountOf(Record r) {
		if(r == null){
			r.validate();
		}
		
		// Returns the record's count after the same kind of read-back scaling used for the fields
		// here.
		return 1593543125 * r.count;
	}
	
	// Eases the camera pitch and yaw towards their targets.
	static final void adjustCamera(int targetPitch, final int targetYaw, final byte b) {
		try {
			// targetPitch is clamped to 128..383. When b is at most 28, a value below 128 throws
			// IllegalStateException and one above 383 returns without moving anything.
			if (targetPitch < 128) {
				if (b <= 28) {
					throw new IllegalStateException();
				}
				targetPitch = 128;
			} else if (targetPitch > 383) {
				if (b <= 28) {
					return;
				}
				targetPitch = 383;
			}
			// Pitch moves by a base step plus a share of the remaining gap. For current 200,
			// target 300, base step 2 and rate 100, it moves 2 + 100*100/1000 = 12, to 212, and is
			// clamped so it never passes the target.
			if (-1593954547 * Camera.current < targetPitch) {
				if (b <= 28) {
					throw new IllegalStateException();
				}
				Camera.current += -1628293179 * (Timing.baseStep * 1039921429
						+ Tuning.rate * 436965041 * (targetPitch - Camera.current * -1593954547) / 1000);
				if (Camera.current * -1593954547 > targetPitch) {
					if (b <= 28) {
						throw new IllegalStateException();
					}
					Camera.current = -1628293179 * targetPitch;
				}
			} else if (Camera.current * -1593954547 > targetPitch) {
				if (b <= 28) {
					throw new IllegalStateException();
				}
				Camera.current -= (436965041 * Tuning.rate * (Camera.current * -1593954547 - targetPitch) / 1000 + 1039921429 * Timing.baseStep) * -1628293179;
				if (-1593954547 * Camera.current < targetPitch) {
					if (b <= 28) {
						throw new IllegalStateException();
					}
					Camera.current = targetPitch * -1628293179;
				}
			}
			// Yaw is on a 2048-unit circle. The gap is folded into -1024..1024 so the turn takes
			// the shorter way. For target 100 and current 2000, -1900 becomes +148.
			int angle = targetYaw & 2047;
			int delta = angle - 197556079 * Rotation.yaw;
			if (delta > 1024) {
				if (b <= 28) {
					throw new IllegalStateException();
				}
				delta -= 2048;
			} else if (delta < -1024) {
				if (b <= 28) {
					throw new IllegalStateException();
				}
				delta += 2048;
			}
			if (delta > 0) {
				if (b <= 28) {
					throw new IllegalStateException();
				}
				Rotation.yaw += (delta * (436965041 * Tuning.rate) / 1000 + Timing.baseStep * 1039921429) * -378222705;
				// Masking with 2047 wraps the stepped yaw back onto the circle after crossing 0 or
				// 2047.
				Rotation.yaw = -378222705 * (Rotation.yaw * 197556079 & 2047);
			} else if (delta < 0) {
				Rotation.yaw -= (Timing.baseStep * 1039921429 + -delta * (Tuning.rate * 436965041) / 1000) * -378222705;
				Rotation.yaw = (Rotation.yaw * 197556079 & 2047) * -378222705;
			}
			// The gap is recomputed after the step and folded the same way; a sign opposite to
			// delta means the step passed the target.
			int remaining = angle - Rotation.yaw * 197556079;
			if (remaining > 1024) {
				if (b <= 28) {
					return;
				}
				remaining -= 2048;
			} else if (remaining < -1024) {
				if (b <= 28) {
					return;
				}
				remaining += 2048;
			}
			// Snap to the target when the step overshot it.
			if (remaining < 0) {
				if (b <= 28) {
					return;
				}
				if (delta > 0) {
					Rotation.yaw = angle * -378222705;
					return;
				}
				if (b <= 28) {
					throw new IllegalStateException();
				}
			}
			if (remaining <= 0) {
				return;
			}
			if (b <= 28) {
				throw new IllegalStateException();
			}
			if (delta >= 0) {
				return;
			}
			Rotation.yaw = angle * -378222705;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kc.ie(" + ')');
		}
	}

	SizeType(final int n, final int width, final int height) {
		// id, width and height are stored scaled; the area methods read them back with their
		// paired constants.
		this.id = n * 1322060861;
		this.width = width * -1572867737;
		this.height = 520261865 * height;
	}

	int getArea() {
		// Width times height after read-back; SIZE_48 gives 48*48 = 2304.
		return 694917719 * this.width * (1471367001 * this.height);
	}

	public static int areaOfSize(SizeType size) {
		return 694917719 * size.width * (1471367001 * size.height);
	}

	int computeArea(byte b) {
		try {
			return 694917719 * this.width * (1471367001 * this.height);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kc.av(" + ')');
		}
	}

	static {
		SIZE_8 = new SizeType(0, DEFAULT_SIZE, DEFAULT_SIZE);
		SIZE_16 = new SizeType(6, 16, 16);
		SIZE_32 = new SizeType(4, 32, 32);
		SIZE_48 = new SizeType(2, 48, 48);
		SIZE_64 = new SizeType(5, 64, 64);
		SIZE_96 = new SizeType(1, 96, 96);
		SIZE_128 = new SizeType(3, 128, 128);
		// The literal lists sizes in id order 0 to 6. The final order is whatever SizeComparator
		// defines, so code indexing SIZES depends on that comparator.
		SIZES = new SizeType[]{SIZE_8, SIZE_96, SIZE_48, SIZE_128, SIZE_32, SIZE_64, SIZE_16};
		Arrays.sort(SIZES, new SizeComparator());
	}

	static Resource getRegistry(int n) {
		try {
			// Returns the shared Registry.resource reference; the argument is not used.
			return Registry.resource;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kc.hi(" + ')');
		}
	}

	

	public static int areaOf(SizeType size, byte b) {
		if (size == null) {
			return size.computeArea(b);
		} else {
			try {
				return 694917719 * size.width * (1471367001 * size.height);
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "kc.av(" + ')');
			}
		}
	}

}
