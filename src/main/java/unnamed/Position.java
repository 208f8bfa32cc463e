/*
 * Holds a mutable location made of x, y, plane and an orientation kept in 0..2047, with ways to
 * set, shift, copy, compare, hash and print it. Every shifting method adds to the stored fields
 * directly. The orientation-changing ones re-mask the sum so it wraps around 2048. Equality and
 * hashing both use the same four read-back values, so positions that compare equal also hash
 * equal. The class also carries unrelated static helpers: a lock-guarded byte-buffer pool lookup,
 * archive bytes turned into a DataHolder, a URL syntax check and a payload null test.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class Position {

	/**
	 * Each field holds a scaled value. Writes multiply by one fixed constant per field and reads
	 * by another, and every member uses the same pair for a given field. New accessors must reuse
	 * those constants, or copy raw fields wholesale as the copy methods do.
	 */
	int orientation = 0;
	int y;	
	int plane;	
	int x = 0;

	public void setTilePosition(int x, int plane) {
		// Only x and plane change here; y and orientation keep whatever they held before.
		this.x = 1487528839 * x;
		this.plane = 767739057 * plane;
	}

	public void translate(final int dx, final int dPlane, final int n) {
		try {
			// Adding a scaled delta equals scaling the sum, because int multiplication distributes
			// over addition even when it wraps. Deltas can therefore be applied without reading
			// the old value back.
			this.x += 1487528839 * dx;
			this.plane += 767739057 * dPlane;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,"kb.au(" + ')');
		}
	}

	public void copyFrom(Position other, int unused) {
		try {
			// Raw fields are copied as they are, since both instances share the same scaled form
			// and no conversion is needed.
			this.orientation = 1 * other.orientation;
			this.x = 1 * other.x;
			this.y = other.y * 1;
			this.plane = 1 * other.plane;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,"kb.aw(" + ')');
		}
	}
	
	
	public void setOrientationAt(int yaw, final int n) {
		try {
			// Masking with 0x7ff keeps the angle in 0..2047 before it is stored. For example 2050
			// becomes 2 and -1 becomes 2047.
			this.orientation = -398195395 * (yaw & 0x7ff);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,"kb.ak(" + ')');
		}
	}

	/**
	 * x and orientation are zeroed by their initializers, so a new position reads back as 0, 0, 0,
	 * 0.
	 */
	public Position() {
		this.plane = 0;
		this.y = 0;
	}



	public int getPlane(final int n) {
		try {
			return -430111663 * this.plane;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,"kb.ag(" + ')');
		}
	}

	

	public int getOrientation(final int n) {
		try {
			return 459733525 * this.orientation;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,"kb.aj(" + ')');
		}
	}

	
	public int getX(final int n) {
		try {
			return -639471049 * this.x;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,"kb.av(" + ')');
		}
	}
	

	public int getY(final int n) {
		try {return -179609957 * this.y;} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,"kb.at(" + ')');
		}
	}
	
	
	@Override
	public String toString() {
		try {
			// Produces "x, y, plane, orientation" from the read-back values, for example "3, 0, 5,
			// 10".
			return new StringBuilder().append(-639471049 * this.x).append(", ").append(-179609957 * this.y).append(", ").append(-430111663 * this.plane).append(", ").append(459733525 * this.orientation).toString();
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,"kb.toString(" + ')');
		}
	}

	@Override
	public boolean equals(final Object o) {
		try {
			// Non-Position arguments, null included, give false before any field is compared.
			return (o instanceof Position && Position.samePosition(this, (Position)o, (byte)1));
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,"kb.equals(" + ')');
		}
	}

	@Override
	public int hashCode() {
		// Each read-back component is folded in with a factor of 31. For x=1, y=2, plane=3,
		// orientation=4 the result is ((1*31+2)*31+3)*31+4 = 31810.
		return ((-639471049 * this.x * 31 + -179609957 * this.y) * 31 + -430111663 * this.plane) * 31 + 459733525 * this.orientation;
	}
	

	public void setLocation(final int x, final int plane) {
		this.x = 1487528839 * x;
		this.plane = 767739057 * plane;
	}

	public int getOrientationRaw() {
		return 459733525 * this.orientation;
	}

	public void setYCoord(final int y) {
		this.y = 165042067 * y;
	}

	public int getPlaneUnchecked() {
		return -430111663 * this.plane;
	}

	
	public int getXValue() {
		return -639471049 * this.x;
	}

	public void setPosition(final int x, final int plane, final int n) {
		try {
			this.x = 1487528839 * x;
			this.plane = 767739057 * plane;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,"kb.ap(" + ')');
		}
	}

	boolean isSameAs(final Position other) {
		// Compares all four read-back components; all must match for true.
		return x * -639471049 == other.x * -639471049 && -179609957 * y == -179609957 * other.y && other.plane * -430111663 == -430111663 * plane && 459733525 * other.orientation == 459733525 * orientation;
	}

	
	public void setYStored(final int y) {
		this.y = 165042067 * y;
	}

	public void offset(final int x, final int plane) {
		this.x += 1487528839 * x;
		this.plane += 767739057 * plane;
	}

	public void setYValue(final int y) {
		this.y = 165042067 * y;
	}
	
	
	public static String describeOf(final Position p) {
	if(p == null){
		p.getChunkXAlt();
	}
	// Same text layout as toString, built from the given position's fields.
	return new StringBuilder().append(-639471049 * p.x).append(", ").append(-179609957 * p.y).append(", ").append(-430111663 * p.plane).append(", ").append(459733525 * p.orientation).toString();
	}
	
	// Takes a pooled buffer of the requested size (or a larger one if allowed), else allocates a new one.
	public static byte[] acquireBuffer(final int bufSize, final boolean allowLarger, byte dummy) {
		try {
			// All pool lookups run under BufferPool.LOCK, so the count decrement and the slot read
			// cannot interleave with another thread's lookup.
			synchronized(BufferPool.LOCK) {
				pool100: {
					// A tier serves a request that equals its size exactly, or that is smaller
					// when allowLarger is set. For bufSize 3000 with allowLarger, the 100 tier is
					// skipped and the 5000 tier is tried next.
					if(bufSize != 100) {
						if(bufSize >= 100) {
							break pool100;
						}
						if(dummy == 1) {
							throw new IllegalStateException();
						}
						if(!allowLarger) {
							break pool100;
						}
					}
					// The tier is only used when it holds at least one buffer; an empty tier falls
					// through to the next size.
					if(BufferPool.count100 * -2080909031 > 0) {
						if(dummy == 1) {
							throw new IllegalStateException();
						}
						// The count is lowered first, so it then indexes the top buffer. That slot
						// is nulled so the pool no longer references the array handed out.
						BufferPool.count100 -= 1846047529;
						byte[] payload100 = BufferPool.buffers100[BufferPool.count100 * -2080909031];
						BufferPool.buffers100[BufferPool.count100 * -2080909031] = null;
						return payload100;
					}
				}

				pool5000: {
					if(5000 != bufSize) {
						if(bufSize >= 5000) {
							break pool5000;
						}
						if(dummy == 1) {
							throw new IllegalStateException();
						}
						if(!allowLarger) {
							break pool5000;
						}
						if(dummy == 1) {
							throw new IllegalStateException();
						}
					}
					if(BufferPool.count5000 * 410827371 > 0) {
						if(dummy == 1) {
							throw new IllegalStateException();
						}
						BufferPool.count5000 -= 202056259;
						byte[] payload5000 = BufferPool.buffers5000[BufferPool.count5000 * 410827371];
						BufferPool.buffers5000[BufferPool.count5000 * 410827371] = null;
						return payload5000;
					}
				}

				pool10000: {
					if(10000 != bufSize) {
						if(bufSize >= 10000 || !allowLarger) {
							break pool10000;
						}
						if(dummy == 1) {
							throw new IllegalStateException();
						}
					}
					if(BufferPool.count10000 * 1911186123 > 0) {
						BufferPool.count10000 -= -167480605;
						byte[] payload10000 = BufferPool.buffers10000[BufferPool.count10000 * 1911186123];
						BufferPool.buffers10000[BufferPool.count10000 * 1911186123] = null;
						return payload10000;
					}
				}

				pool30000: {
					if(30000 != bufSize) {
						if(bufSize >= 30000) {
							break pool30000;
						}
						if(dummy == 1) {
							throw new IllegalStateException();
						}
						if(!allowLarger) {
							break pool30000;
						}
						if(dummy == 1) {
							throw new IllegalStateException();
						}
					}
					if(BufferPool.count30000 * -125656445 > 0) {
						if(dummy == 1) {
							throw new IllegalStateException();
						}
						BufferPool.count30000 -= -1431815125;
						byte[] payload30000 = BufferPool.buffers30000[BufferPool.count30000 * -125656445];
						BufferPool.buffers30000[BufferPool.count30000 * -125656445] = null;
						return payload30000;
					}
				}
				
				// Configured tiers follow the fixed ones. PoolSizes.sizes, PoolCounts.counts and
				// BufferPool.sizedBuffers are parallel arrays indexed together.
				if(null != BufferPool.sizedBuffers) {
					if(dummy == 1) {
						throw new IllegalStateException();
					}
					for(int index = 0; index < PoolSizes.sizes.length; ++index) {
						if(dummy == 1) {
							throw new IllegalStateException();
						}
						if(PoolSizes.sizes[index] != bufSize) {
							if(dummy == 1) {
								throw new IllegalStateException();
							}
							if(bufSize >= PoolSizes.sizes[index]) {
								continue;
							}
							if(dummy == 1) {
								throw new IllegalStateException();
							}
							if(!allowLarger) {
								continue;
							}
							if(dummy == 1) {
								throw new IllegalStateException();
							}
						}
						// The first matching tier with a free buffer wins; tiers are tried in
						// array order, not by closeness to bufSize.
						if(PoolCounts.counts[index] > 0) {
							if(dummy == 1) {
								throw new IllegalStateException();
							}
							--PoolCounts.counts[index];
							byte[] pooled = BufferPool.sizedBuffers[index][PoolCounts.counts[index]];
							BufferPool.sizedBuffers[index][PoolCounts.counts[index]] = null;
							return pooled;
						}
					}
				}

				// With no pooled buffer found, a larger request gets a fresh array of the first
				// configured size that fits and whose pool still has room. The size then matches a
				// tier rather than bufSize.
				if(allowLarger) {
					if(dummy == 1) {
						throw new IllegalStateException();
					}
					if(null != PoolSizes.sizes) {
						if(dummy == 1) {
							throw new IllegalStateException();
						}
						for(int index = 0; index < PoolSizes.sizes.length; ++index) {
							if(dummy == 1) {
								throw new IllegalStateException();
							}
							if(bufSize <= PoolSizes.sizes[index]) {
								if(dummy == 1) {
									throw new IllegalStateException();
								}
								if(PoolCounts.counts[index] < BufferPool.sizedBuffers[index].length) {
									if(dummy == 1) {
										throw new IllegalStateException();
									}
									return new byte[PoolSizes.sizes[index]];
								}
							}
						}
					}
				}
			}

			// Reached when nothing was pooled or allowLarger is false. This allocation happens
			// after the lock is released and has exactly bufSize bytes.
			return new byte[bufSize];
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.at(" + ')');
		}
	}
			
	 
	public String describeFull() {
		return new StringBuilder().append(-639471049 * this.x).append(", ").append(-179609957 * this.y).append(", ").append(-430111663 * this.plane).append(", ").append(459733525 * this.orientation).toString();
	}
	

	public static void copyInto(Position target, final Position source) {
		if(target == null){
			target.getPlaneUnchecked();
		}
		// Copies the raw stored fields from source into target, leaving source untouched.
		target.orientation = 1 * source.orientation;
		target.x = 1 * source.x;
		target.y = source.y * 1;
		target.plane = 1 * source.plane;
	}

	 
	public static boolean hasPayload(final Container container) {
		// True only when the container's payload reference is non-null; the payload's contents are
		// not inspected.
		return null != container.payload;
	}
	
	boolean isSamePositionAlt(final Position other, final byte condition) {
		try {
			// Fields are checked in the order x, y, plane, orientation, and the first mismatch
			// returns false. Each matched step also requires condition to be 1.
			if (-639471049 * this.x == other.x * -639471049) {
				if(condition != 1){throw new IllegalStateException();}
				if (-179609957 * this.y == -179609957 * other.y) {
					if(condition != 1){throw new IllegalStateException();}
					if (other.plane * -430111663 == -430111663 * this.plane) {
						if(condition != 1){throw new IllegalStateException();}
						if (459733525 * other.orientation == 459733525 * this.orientation) {
							if(condition != 1){throw new IllegalStateException();}
							return true;
						}
					}
				}
			}
			return false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,"kb.ad(" + ')');
		}
	}
	
	public static void moveByAngle(Position p, int dx, int dy, int dPlane, int angle) {
		if(p == null){
			p.getX(dx);
		}
		// y is shifted here as well, unlike the two-argument offset methods.
		p.x += dx * 1487528839;
		p.y += dy * 165042067;
		p.plane += dPlane * 767739057;
		// The new angle is the old one plus angle, then masked. For example 2000 plus 100 gives
		// 2100, stored as 52.
		p.setOrientationAt(p.orientation * 459733525 + angle, 1847384615);
	}

	 
	public static void setTile(Position p, int x, int plane) {
			if(p == null){
				p.getXRaw();
			}
			p.x = 1487528839 * x;
			p.plane = 767739057 * plane;
	}
	

	public void setRotation(int yaw) {
		orientation = -398195395 * (yaw & 2047);
	}

	public void setOrientationValue(int yaw) {
		orientation = -398195395 * (yaw & 2047);
	}

	
	public static boolean matchesObject(Position p, Object other) {
		if (p == null) {
			p.getYRaw();
		}

		if (other instanceof Position) {
			return Position.samePosition(p, (Position) other, (byte) 1);
		}
		
		return false;
	}
	
	
	/**
	 * equals, matchesObject and matchesPosition all route through this check, so changing it
	 * changes equality for the whole class.
	 */
	public static boolean samePosition(Position p1, Position p2, byte condition) {
		if(p1 == null){
			p1.isSamePositionAlt(p1, condition);
		}
	
		try {
			if (-639471049 * p1.x == p2.x * -639471049) {
				if(condition != 1){throw new IllegalStateException();}
				if (-179609957 * p1.y == -179609957 * p2.y) {
					if(condition != 1){throw new IllegalStateException();}
					if (p2.plane * -430111663 == -430111663 * p1.plane) {
						if(condition != 1){throw new IllegalStateException();}
						if (459733525 * p2.orientation == 459733525 * p1.orientation) {
							if (condition != 1)
								throw new IllegalStateException();
							return true;
						}
					}
				}
			}
			return false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex,"kb.ad(" + ')');
		}
	}
	
	
	boolean isSameAsAlt(final Position alt) {
	    return -639471049 * this.x == alt.x * -639471049 && -179609957 * this.y == -179609957 * alt.y && alt.plane * -430111663 == -430111663 * this.plane && 459733525 * alt.orientation == 459733525 * this.orientation;
	}
	
	public int getYStored() {
		return -179609957 * this.y;
	}
	
	
	public String describe() {
		return new StringBuilder().append(-639471049 * this.x).append(", ").append(-179609957 * this.y).append(", ").append(-430111663 * this.plane).append(", ").append(459733525 * this.orientation).toString();
	}
	
	public int getYCoord() {
		return -179609957 * this.y;
	}
	
	
	public int getXRaw() {
		return -639471049 * this.x;
	}
	
	public int getPlaneRaw() {
		return -430111663 * this.plane;
	}
	
	public int getYRaw() {
		return -179609957 * this.y;
	}
	
	public int getYValue() {
		return -179609957 * this.y;
	}
	
	public void nudge(final int dx, final int dPlane) {
		this.x += 1487528839 * dx;
		this.plane += 767739057 * dPlane;
	}
	

	public void moveByWithYaw(final int dx, final int dy, final int dPlane,
			final int dYaw) {
		this.x += 1487528839 * dx;
		this.y += 165042067 * dy;
		this.plane += 767739057 * dPlane;
		// The orientation wraps through setOrientationAt's mask, so a dYaw of 2048 leaves it
		// unchanged.
		this.setOrientationAt(this.orientation * 459733525 + dYaw, 2043596275);
	}

	 
	static DataHolder decodeFrom(final byte[] data,
			final byte dummy) {
		try {
			// A null input and an unparseable archive both yield an empty DataHolder rather than
			// null.
			if (null == data) {
				if (dummy != 1)
					throw new IllegalStateException();
				return new DataHolder();
			} else {
				final Archive archive = ArchiveReader.parse(data,
						(byte) (-108));
				if (null == archive) {
					if (dummy != 1)
						throw new IllegalStateException();
					return new DataHolder();
				} else {
					// Only the parsed archive's data is kept in the holder.
					return new DataHolder(archive.data);
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.av(" + ')');
		}
	}
	
	public static void setY(Position position,int y,byte dummy){
		if(position == null){
			position.setYRaw(y,dummy);
			return;
		}
	try{
		position.y = 165042067 * y;
	}catch(RuntimeException ex){
		throw ErrorWrapper.wrap(ex, "kb.ay(" + ')');
	}
		
	}
	
	public int getChunkXScaled() {
		// Arithmetic shift by 7 divides x by 128, rounding toward negative infinity. x=300 gives 2
		// and x=-1 gives -1.
		return -639471049 * this.x >> 7;
	}
	
	
	public void moveBy(int dx, int dy, int dPlane, int dOrientation, byte b) {
		try {
			this.x += 1487528839 * dx;
			this.y += 165042067 * dy;
			this.plane += 767739057 * dPlane;
			this.setOrientationAt(459733525 * this.orientation + dOrientation, 2110666551);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.az(" + ')');
		}
	}
	
	
	public boolean matchesPosition(Object other) {
		return other instanceof Position && samePosition(this, (Position) other, (byte) 1);
	}
	
	public static void nudgeX(Position position, int dx, int dPlane) {
		if (position == null) {
			position.getPlaneUnchecked();
		}

		position.x += 1487528839 * dx;
		position.plane += 767739057 * dPlane;
	}
	

	public static void copyState(Position target, Position source) {
		if (target == null) {
			target.getChunkX();
		}

		target.orientation = 1 * source.orientation;
		target.x = 1 * source.x;
		target.y = source.y * 1;
		target.plane = 1 * source.plane;
	}
	
	public int getChunkX() {
		return -639471049 * this.x >> 7;
	}

	public int getChunkXAlt() {
		return -639471049 * this.x >> 7;
	}
	
	public int getTileX(byte b) {
		try {
			return -639471049 * this.x >> 7;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.an(" + ')');
		}
	}

	public int getTileLevel(byte b) {
		try {
			// Same shift by 7 as the x variants, applied to plane; plane=256 gives 2.
			return -430111663 * this.plane >> 7;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.ae(" + ')');
		}
	}
	

	public void setYRaw(int y, byte b) {
		try {
			this.y = 165042067 * y;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.ay(" + ')');
		}
	}
	
	public void setLocationAlt(int x, int plane) {
		this.x = 1487528839 * x;
		this.plane = 767739057 * plane;
	}
	
	static boolean isValidUrl(String url, int check) {
		try {
			// A null string is reported as not a URL instead of reaching the URL constructor.
			if (null == url) {
				if (check != 1715908378) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				try {
					// Constructing java.net.URL only parses the text and opens no connection. A
					// string without a known protocol, such as "foo", throws MalformedURLException
					// and yields false.
					new URL(url);
					return true;
				} catch (MalformedURLException ex) {
					return false;
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.av(" + ')');
		}
	}
	
	boolean isSameAsOther(Position other) {
		return -639471049 * x == other.x * -639471049 && -179609957 * y == -179609957 * other.y && other.plane * -430111663 == -430111663 * plane && 459733525 * other.orientation == 459733525 * orientation;
	}
}
