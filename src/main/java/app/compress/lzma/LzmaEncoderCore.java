/*
 * Entropy-codes one block of levels through a RangeEncoder. It reads the levels in a given scan
 * order and counts the nonzero values, up to three trailing ±1 values and the zero runs. It then
 * writes a combined code, the trailing signs, the other levels, the total zeros and the runs. The
 * model for the combined code is chosen from codes stored for two neighbouring positions in
 * prevLen and prevPrice. encodeBlock updates those stored codes and estimateBlock does not, while
 * saveBuffers and swapBuffers keep a second copy of both arrays.
 */
package app.compress.lzma;

import gd.EncoderOptions;
import gd.EncoderSettings;
import gd.Neighbor;

import td.BitTreeModel;
import td.RangeEncoder;

import wd.BitLength;

import bd.LzmaTables;

import vd.ImageFormat;

public class LzmaEncoderCore {

	/**
	 * Identity order 0..15; used as the index array it makes encodeSymbols read levels in storage
	 * order.
	 */
	public static int[] SEQUENTIAL = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
			10, 11, 12, 13, 14, 15 };

	private ImageFormat mode;

	private BitTreeModel model;

	private int posStates, posMask;

	private int prevLen[],

	prevPrice[],

	savedPrevLen[],

	savedPrice[];

	public LzmaEncoderCore(EncoderSettings settings, EncoderOptions options,
			int pb, int lp) {
		this.mode = settings.format;
		// Must come after mode is set, since selectModel reads it; formats other than the three
		// listed leave model null.
		this.model = selectModel();
		this.posStates = settings.maxState + 1;
		// prevLen has four slots and is indexed by posMask & index, so lp must be at most 2.
		this.posMask = (1 << lp) - 1;
		this.prevLen = new int[4];
		// prevPrice is indexed directly by state, so state must stay below posStates << pb.
		this.prevPrice = new int[posStates << pb];
		this.savedPrevLen = new int[4];
		this.savedPrice = new int[posStates << pb];
	}

	/**
	 * Drops the low four bits of a stored code, e.g. 0x35 gives 3; neighbour contexts use only
	 * this part.
	 */
	public static final int stateOf(int repCode) {
		return repCode >> 4;
	}

	// maps a signed level to its unsigned code: 2 * |level| + sign - 2
	private final int priceOf(int revIdx) {
		// Example: -1 gives 2 + 1 - 2 = 1, and +2 gives 4 + 0 - 2 = 2.
		int sign = revIdx >> 31;
		return (((revIdx ^ sign) - sign) << 1) + (revIdx >>> 31) - 2;
	}

	private int encodeSymbols(RangeEncoder rc, int levels[],
			BitTreeModel[] codeModel, int nLevels, int nSymbols, int index[],
			BitTreeModel codeModel2) {
		int symbols[] = new int[nSymbols];
		int nonNulls[] = new int[nSymbols];
		int nSigFigs = 0, code = 0;
		// symbols[j] collects the zeros seen before the j-th nonzero, and symbols[nSigFigs] the
		// zeros after the last one.
		int lastNulls = 0;
		for (int js = 0; js < nSymbols; js++) {
			int level = levels[nLevels + index[js]];
			if (level == 0) {
				lastNulls++;
				symbols[nSigFigs]++;
			} else
				nonNulls[nSigFigs++] = level;
		}

		// lastNulls becomes the zeros before the last nonzero; scan 0,3,0,1,0 has three zeros,
		// minus one trailing, giving 2.
		if (nSigFigs < nSymbols)
			lastNulls -= symbols[nSigFigs];
		int signs = 0;

		// Counts trailing ±1 values from the end, capped at three; in that example only the final
		// 1 counts, so signs is 1.
		while (signs < nSigFigs
				&& signs < 3
				&& Math.abs(nonNulls[nSigFigs - signs - 1]) == 1) {
			++signs;
		}

		code = LzmaTables.codeFor(nSigFigs, signs);
		codeModel2.encode(rc, code);
		if (nSigFigs > 0) {

			// Trailing signs, then remaining levels, then total zeros, then runs, in this order.
			encodeDirectBits(rc, nonNulls, nSigFigs, signs);
			encodeLengths(rc, nonNulls, nSigFigs, signs);

			if (nSigFigs < nSymbols) {
				codeModel[nSigFigs - 1].encode(rc, lastNulls);
				encodeAlign(rc, symbols, nSigFigs, lastNulls);
			}
		}

		return code;
	}

	private void encodeLengths(RangeEncoder rc, int[] levels, int nLevels,
			int nSigFigs) {
		int k = 0, small = 0, l, bits;

		if (nLevels > 10 && nSigFigs < 3)
			small = 1;

		// Walks the levels before the trailing ±1 values, last to first; small is the suffix width
		// and starts at 1 only for more than ten nonzeros with fewer than three trailing ones.
		for (k = l = nLevels - nSigFigs - 1; k >= 0; k--) {

			int revLevel = priceOf(levels[k]);
			// With fewer than three trailing ones, this level is what stopped the count, so its
			// magnitude is at least 2 and its code at least 2; subtracting 2 keeps it nonnegative.
			if (k == l && nSigFigs < 3)
				revLevel -= 2;

			int revits = revLevel >> small;

			// Short form: the prefix is the value 1 in a field of revits + 1 bits, followed by the
			// low small bits of the code.
			if (small == 0 && revits < 14 || small > 0 && revits < 15) {
				++revits;
				rc.writeBits(1, revits);
				rc.writeBits(revLevel, small);

			} else if (small == 0 && revLevel < 30) {
				rc.writeBits(1, 15);
				revLevel -= 14;

				rc.writeBits(revLevel, 4);

			} else {
				if (small == 0)
					revLevel -= 15;
				// Example: small 0 and code 30 gives 15 and remainder 15 + 4096 - 15 - 4096 = 0,
				// so a 16-bit prefix and 12 zero bits.
				bits = 12;

				// widen the escape until the remainder fits in 'bits' bits
				while (revLevel + 4096 - ((3 + bits) << small) - (1 << bits) >= (1 << bits))
					++bits;
				rc.writeBits(1, bits + 4);
				rc.writeBits(
						revLevel + 4096 - ((3 + bits) << small) - (1 << bits),
						bits);

			}
			// After the first level the suffix is at least one bit; it then grows by one, up to 6,
			// when BitLength.of(level) exceeds 3, 6, 12, 24 or 48 for widths 1 to 5.
			if (small == 0)
				small = 1;

			if (BitLength.of(levels[k]) > (3 << (small - 1))
					&& small < 6)
				++small;
		}

	}

	private void encodeAlign(RangeEncoder rc, int levels[], int nSymbols,
			int nullsLeft) {
		// Runs go from the last nonzero back. The run before the first nonzero is never sent,
		// since it equals the zeros still left, and the loop stops once none remain; the model is
		// picked by zeros left, capped at 6.
		int indx = nSymbols - 1;
		while (indx > 0 && nullsLeft > 0) {
			LzmaTables.alignModels[Math.min(6, nullsLeft - 1)].encode(rc,
					levels[indx]);
			nullsLeft -= levels[indx];
			indx--;
		}
	}

	private void encodeDirectBits(RangeEncoder rc, int[] levels, int nLevels,
			int nSigFigs) {
		int k = 0;
		// One bit per trailing ±1, from its sign bit, so 1 means negative; the last value is
		// written first.
		for (k = nLevels - 1; k >= nLevels - nSigFigs; k--)
			rc.writeBit(levels[k] >>> 31);
	}

	protected BitTreeModel selectModel() {
		ImageFormat mod = this.mode;
		if (mod == ImageFormat.YUV420)
			return LzmaTables.literalModel;
		else if (mod == ImageFormat.YUV422)
			return LzmaTables.matchModel;
		else if (mod == ImageFormat.YUV444)
			return LzmaTables.distModels[0];
		else
			return null;
	}

	protected int computePosState(boolean chd, Neighbor hChild, int hndex,
			boolean cvd, Neighbor cChild, int cndex) {
		int himL = (hChild == null ? 0 : stateOf(hndex));
		int chiL = (cChild == null ? 0 : stateOf(cndex));
		int nxt = 0;
		// Both neighbours give a rounded-up mean, e.g. 3 and 4 give 4; a null child counts as 0.
		if (chd && cvd)
			nxt = (himL + chiL + 1) >> 1;
		else if (chd)
			nxt = himL;
		else if (cvd)
			nxt = chiL;

		return nxt;
	}

	public BitTreeModel getModel() {
		return model;
	}

	public BitTreeModel selectPrice(boolean hd, Neighbor child, int hndex,
			boolean cd, Neighbor child2, int index) {
		int index2 = computePosState(hd, child, hndex, cd, child2, index);

		// Clamped so the index never goes past distModels[8].
		return LzmaTables.distModels[Math.min(index2, 8)];
	}

	public void swapBuffers() {
		// Exchanges references, so a swap after saveBuffers makes the snapshot live and keeps the
		// changed arrays as the saved pair.
		int old[] = prevLen;
		prevLen = savedPrevLen;
		savedPrevLen = old;
		old = prevPrice;
		prevPrice = savedPrice;
		savedPrice = old;
	}

	public void saveBuffers() {
		System.arraycopy(prevLen, 0, savedPrevLen, 0, prevLen.length);
		System.arraycopy(prevPrice, 0, savedPrice, 0, prevPrice.length);
	}

	public int encodeBlock(RangeEncoder rc, int state, int index,
			Neighbor hChild, Neighbor cChild, int levels[],
			BitTreeModel cd[], int dStart, int nLevels, int zeros[]) {
		// Context comes from two stored codes, the prevLen slot for this index and the prevPrice
		// slot for this state.
		int lastNulls = prevLen[posMask & index], k;
		k = encodeSymbols(rc, levels, cd, dStart, nLevels, zeros, selectPrice(
				state != 0, hChild, lastNulls, index != 0, cChild,
				prevPrice[state]));
		// Both slots take the new code, so the blocks that follow use it as neighbour context.
		prevLen[posMask & index] = k;
		prevPrice[state] = k;
		return k;
	}

	public void encodeWithDefaultModel(RangeEncoder rc, int levels[],
			BitTreeModel[] codeModel, int nLevels, int nSymbols, int index[]) {
		encodeSymbols(rc, levels, codeModel, nLevels, nSymbols, index,
				getModel());

	}

	public void estimateBlock(RangeEncoder rc, int state, int index,
			Neighbor hChild, Neighbor cChild, int levels[],
			BitTreeModel[] codeModel, int nLevels, int nSymbols, int index2[]) {
		// Same context as encodeBlock, but the stored codes stay untouched, so later contexts are
		// unchanged.
		int lastNulls = prevLen[posMask & index];
		encodeSymbols(rc, levels, codeModel, nLevels, nSymbols, index2,
				selectPrice(state != 0, hChild, lastNulls, index != 0, cChild,
						prevPrice[state]));

	}

}
