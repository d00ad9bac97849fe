/*
 * Radix-2 complex FFT of size 2^n, done in place on separate real and imaginary arrays. The
 * constructor precomputes twiddle factors. fft reorders the input by bit reversal and then runs n
 * butterfly stages. ifft reuses fft through conjugation.
 */
package com.vallavio.babybook.record.analysis;

class FFT
{
	/*
	 * 用作做FFT的
	 */
    public FFT(int n)
    {
        this.n = n;
        this.size = 1 << n;

        // Together cos[i] and sin[i] form e^(-2πi·i/size); butterflies need only the first half of
        // the circle.
        cos = new float[size / 2];
        sin = new float[size / 2];
        for (int i = 0; i < size / 2; i++) {
            /* cos(-2 pi i / N) */
            cos[i] = (float) Math.cos(-2 * Math.PI * i / size);
            /* sin(-2 pi i / N) */
            sin[i] = (float) Math.sin(-2 * Math.PI * i / size);
        }
    }

    /**
     * Both arrays need at least size elements, and the result replaces their contents.
     */
    public void fft(float[] re, float[] im)
    {
        int i, j, k, x;
        float tr, ti;
        int jmax;
        float c, s;

        /* bit-reverse the ordering of input data for decimation in time algorithm */
        j = 0;
        // j tracks the bit-reversed counterpart of i by adding 1 from the top bit down. Swapping
        // only when i < j exchanges each pair once.
        for (i = 1; i < size - 1; i++) {
            k = size / 2;
            while (j >= k) {
                j -= k;
                k /= 2;
            }
            j += k;
            if (i < j) {
                /* swap */
                tr = re[i];
                re[i] = re[j];
                re[j] = tr;
                ti = im[i];
                im[i] = im[j];
                im[j] = ti;
            }
        }

        for (i = 0; i < n; i++) {
            x = 0;
            jmax = (1 << i);
            for (j = 0; j < jmax; j++) {
                /* have cos and sin */
                c = cos[x];
                s = sin[x];
                // Stage i joins blocks of 2·jmax points. Stepping x by 2^(n−i−1) makes butterfly j
                // use e^(−2πi·j/(2·jmax)); for n = 10 the last stage steps by 1.
                x += 1 << (n - i - 1);
                for (k = j; k < size; k += jmax + jmax) {
                    tr = re[k + jmax] * c - im[k + jmax] * s;
                    ti = re[k + jmax] * s + im[k + jmax] * c;
                    re[k + jmax] = re[k] - tr;
                    im[k + jmax] = im[k] - ti;
                    re[k] += tr;
                    im[k] += ti;
                }
            }
        }
    }
    /**
     * Conjugating before and after a forward transform, then dividing by size, gives the inverse
     * transform.
     */
    public void ifft(float[] re, float[] im)
    {
        int i;
        for (i = 0; i < size; i++) {
            im[i] = -im[i];
        }
        fft(re, im);
        for (i = 0; i < size; i++) {
            im[i] = -im[i];
        }
        for (i = 0; i < size; i++) {
            re[i] /= (float) size;
            im[i] /= (float) size;
        }
    }

    private final int size;
    private final int n;
    private final float[] cos;
    private final float[] sin;

    float[] window;
}
