/*
 * Computes the normal probability density and builds sampled weight arrays of 2*radius+1 entries.
 * The three pdf methods each evaluate exp(-z*z/2)/sqrt(2π)/sigma directly. The four build methods
 * share one loop that walks integer offsets from -radius to radius and fills the array in order
 * through AsyncLoader.gaussian. Every member is static, and the constructor always throws.
 */
package unnamed;

public class GaussianKernel {
	static final int NO_VALUE = -1;
	public static final int DEFAULT_SIZE = 184;
	public static int cachedKernel;
	static final int RADIUS_SCALE = 2;
	/**
	 * Takes z = (x - mean) / sigma; for x = mean and sigma = 1 the result is about 0.3989. A sigma
	 * of zero yields NaN for any x.
	 */
	static double gaussianPdf(double x, double mean, double sigma) {
		double normalized = (x - mean) / sigma;
		// 6.283185307179586 is 2π, so the divisor is sqrt(2π) times sigma.
		return Math.exp(-normalized * normalized / 2.0D) / Math.sqrt(6.283185307179586D) / sigma;
	}
	static double gaussianPdfAlt(double x, double mean, double sigma) {
		double normalized = (x - mean) / sigma;
		return Math.exp(-normalized * normalized / 2.0D) / Math.sqrt(6.283185307179586D) / sigma;
	}
	public static double[] buildKernel(double mean, double sigma, int radius) {
		// Radius 2 gives 5 slots for offsets -2..2, so an offset lands at index offset + radius.
		// Radius 0 gives a single weight at offset 0, and any negative radius throws
		// NegativeArraySizeException.
		double[] kernel = new double[1 + 2 * radius];
		int offset = -radius;

		int index;
		// Index and offset advance together, so the loop stops when index reaches the array
		// length.
		for (index = 0; offset <= radius; ++index) {
			kernel[index] = AsyncLoader.gaussian(offset, mean, sigma);
			++offset;
		}

		return kernel;
	}
	static double gaussianPdfShort(double x, double mean, double sigma) {
		double normalized = (x - mean) / sigma;
		return Math.exp(-normalized * normalized / 2.0D) / Math.sqrt(6.283185307179586D) / sigma;
	}
	public static double[] buildKernelAlt(double mean, double sigma, int radius) {
		double[] kernel = new double[1 + 2 * radius];
		int offset = -radius;

		int index;
		for (index = 0; offset <= radius; ++index) {
			kernel[index] = AsyncLoader.gaussian(offset, mean, sigma);
			++offset;
		}

		return kernel;
	}
	public static double[] buildKernelShort(double mean, double sigma, int radius) {
		double[] kernel = new double[1 + 2 * radius];
		int offset = -radius;

		int index;
		for (index = 0; offset <= radius; ++index) {
			kernel[index] = AsyncLoader.gaussian(offset, mean, sigma);
			++offset;
		}

		return kernel;
	}
	/**
	 * The Error thrown here is not a RuntimeException, so the catch does not intercept it and no
	 * instance can be built.
	 */
	GaussianKernel() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ln.<init>(" + ')');
		}
	}
	public static double[] buildKernelLong(double mean, double sigma, int radius) {
		double[] kernel = new double[1 + 2 * radius];
		int offset = -radius;

		int index;
		for (index = 0; offset <= radius; ++index) {
			kernel[index] = AsyncLoader.gaussian(offset, mean, sigma);
			++offset;
		}

		return kernel;
	}
}
