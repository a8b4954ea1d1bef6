/*
 * Applies a separable 8-point fixed-point transform in place to the 64 values at arr[off..off+63].
 * inverseTransform first runs processRow on each stride-8 group (off+y, off+y+8, up to off+y+56),
 * then processColumn on each run of eight consecutive values, so the second pass reads what the
 * first wrote. Each pass turns mirrored pairs into sums for the even outputs and differences for
 * the odd ones, weights them with integer constants, then rounds by shifting.
 */
package dct;

public class Idct8x8 {

    // 1-D pass over eight values spaced 8 apart, starting at off
    private static void processRow(int[] arr, int off) {
        int index0 = off + 0;
        int index1 = off + 8;
        int index2 = off + 16;
        int index3 = off + 24;
        int index4 = off + 32;
        int index5 = off + 40;
        int index6 = off + 48;
        int index7 = off + 56;
        // Half of 2^14, added before each >> 14 so results round to nearest instead of flooring.
        int add = 8192;
        int add2 = 8192;
        int val = arr[index0] - arr[index7];
        int val2 = arr[index1] - arr[index6];
        int val3 = arr[index2] - arr[index5];
        int val4 = arr[index3] - arr[index4];
        int sea = arr[index0] + arr[index7];
        int sea3 = arr[index3] + arr[index4];
        int sea2 = arr[index1] + arr[index6];
        int sea4 = arr[index2] + arr[index5];
        int sea3b = sea - sea3;
        int f2 = sea2 - sea4;
        int e0 = (sea + sea3) * 23170;
        int e1 = (sea2 + sea4) * 23170;
        arr[index1] = ((((val * 32138) + (val2 * 27246)) + (val3 * 18205)) + (val4 * 6393) + add) >> 14;
        arr[index3] = (((((val * 27246) - (val2 * 6393)) - (val3 * 32138)) - (val4 * 18205)) + add2) >> 14;
        arr[index5] = (((((val * 18205) - (val2 * 32138)) + (val3 * 6393)) + (val4 * 27246)) + add2) >> 14;
        arr[index7] = (((((val * 6393) - (val2 * 18205)) + (val3 * 27246)) - (val4 * 32138)) + add2) >> 14;
        // Worked case: eight inputs of 1 give zero differences, so each odd slot gets 8192 >> 14 =
        // 0; e0 = e1 = 4 × 23170 = 92680, so this slot gets (8192 + 185360) >> 14 = 11, while
        // slots 2, 4 and 6 get 0.
        arr[index0] = (add2 + e0 + e1) >> 14;
        arr[index2] = ((add + (sea3b * 30274)) + (f2 * 12540)) >> 14;
        arr[index4] = (add2 + e0 + (-e1)) >> 14;
        arr[index6] = ((add2 + (sea3b * 12540)) - (30274 * f2)) >> 14;
    }

    /**
     * Needs arr.length ≥ off + 64, or an ArrayIndexOutOfBoundsException stops it partway with the
     * block half transformed. Arithmetic is plain int, so inputs large enough to push a weighted
     * sum past the int range wrap silently.
     */
    public static void inverseTransform(int[] arr, int off) {
        for (int y = 0; y < 8; y++) {
            processRow(arr, y + off);
        }
        for (int x = 0; x < 64; x += 8) {
            processColumn(arr, x + off);
        }
    }

    // 1-D pass over eight consecutive values starting at off
    private static void processColumn(int[] arr, int off) {
        int index0 = off + 0;
        int index1 = off + 1;
        int index2 = off + 2;
        int index3 = off + 3;
        int index4 = off + 4;
        int index5 = off + 5;
        int index6 = off + 6;
        int index7 = off + 7;
        // Half of 2^16 for rounding before >> 16; this pass shifts two bits further than the
        // strided one, dividing its results by a further 4.
        int add = 32768;
        int val = arr[index0] - arr[index7];
        int val2 = arr[index1] - arr[index6];
        int val3 = arr[index2] - arr[index5];
        int val4 = arr[index3] - arr[index4];
        int sea = arr[index0] + arr[index7];
        int sea3 = arr[index3] + arr[index4];
        int sea2 = arr[index1] + arr[index6];
        int sea4 = arr[index2] + arr[index5];
        int sea3b = sea - sea3;
        int f2 = sea2 - sea4;
        int e0 = (sea + sea3) * 23170;
        int e1 = (sea2 + sea4) * 23170;
        arr[index1] = ((((val * 32138) + (val2 * 27246)) + (val3 * 18205)) + (val4 * 6393) + add) >> 16;
        arr[index3] = (((((val * 27246) - (val2 * 6393)) - (val3 * 32138)) - (val4 * 18205)) + add) >> 16;
        arr[index5] = (((((val * 18205) - (val2 * 32138)) + (val3 * 6393)) + (val4 * 27246)) + add) >> 16;
        arr[index7] = (((((val * 6393) - (val2 * 18205)) + (val3 * 27246)) - (val4 * 32138)) + add) >> 16;
        arr[index0] = (add + e0 + e1) >> 16;
        arr[index2] = ((add + (sea3b * 30274)) + (f2 * 12540)) >> 16;
        arr[index4] = (add + e0 + (-e1)) >> 16;
        arr[index6] = ((add + (sea3b * 12540)) - (30274 * f2)) >> 16;
    }
}
