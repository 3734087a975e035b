/*
 * Stand-in for the EFM library's computation: every elementary flux mode, exactly, by the double
 * description method in BigInteger arithmetic. Each reversible reaction is split in two; the
 * two-reaction cycles the split makes are dropped, and a mode of reversible reactions only is
 * reported once. Each mode is handed on as the smallest whole numbers, one rate per reaction.
 */
package ch.javasoft.metabolic.efm;

import ch.javasoft.metabolic.FluxDistribution;
import ch.javasoft.metabolic.MetabolicNetwork;
import ch.javasoft.metabolic.efm.output.EfmOutputCallback;
import ch.javasoft.metabolic.efm.output.EfmOutputEvent;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.logging.Logger;

public class DoubleDescriptionImpl implements ElementaryFluxModes.Impl {

	private static final Logger LOG = Logger.getLogger("ch.javasoft.metabolic.efm");

	public void calculateEfms(MetabolicNetwork network, EfmOutputCallback callback) {
		double[][] s = network.getStoichiometricMatrix();
		boolean[] rev = network.getReversibilities();
		// Columns of the split network: every reaction forward, then each reversible one backward
		List<Integer> reaction = new ArrayList<Integer>();
		List<Integer> sign = new ArrayList<Integer>();
		for (int j = 0; j < rev.length; j++) {
			reaction.add(j);
			sign.add(1);
		}
		for (int j = 0; j < rev.length; j++)
			if (rev[j]) {
				reaction.add(j);
				sign.add(-1);
			}
		int n = reaction.size();
		// The modes of the cone v >= 0 start as the unit vectors; each row then narrows them
		List<BigInteger[]> rays = new ArrayList<BigInteger[]>();
		for (int k = 0; k < n; k++) {
			BigInteger[] ray = new BigInteger[n];
			for (int l = 0; l < n; l++)
				ray[l] = k == l ? BigInteger.ONE : BigInteger.ZERO;
			rays.add(ray);
		}
		for (int i = 0; i < s.length; i++) {
			BigInteger[] row = integerRow(s[i], reaction, sign);
			rays = this.processRow(row, rays);
			LOG.info("iteration " + (i + 1) + "/" + s.length + ": " + rays.size() + " modes");
		}
		callback.callback(new EfmOutputEvent(EfmOutputEvent.Kind.PRE_OUTPUT, null));
		for (BigInteger[] ray : rays) {
			BigInteger[] mode = new BigInteger[rev.length];
			Arrays.fill(mode, BigInteger.ZERO);
			for (int k = 0; k < n; k++)
				if (ray[k].signum() != 0)
					mode[reaction.get(k)] = mode[reaction.get(k)].add(ray[k].multiply(BigInteger.valueOf(sign.get(k))));
			if (isReversedTwin(mode, rev))
				continue;
			double[] rates = new double[mode.length];
			for (int j = 0; j < mode.length; j++)
				rates[j] = mode[j].doubleValue();
			callback.callback(new EfmOutputEvent(EfmOutputEvent.Kind.EFM_OUT, new FluxDistribution(rates)));
		}
		callback.callback(new EfmOutputEvent(EfmOutputEvent.Kind.POST_OUTPUT, null));
	}

	/**
	 * A row of the split network, scaled to whole numbers
	 */
	private static BigInteger[] integerRow(double[] row, List<Integer> reaction, List<Integer> sign) {
		BigDecimal[] values = new BigDecimal[reaction.size()];
		int scale = 0;
		for (int k = 0; k < values.length; k++) {
			values[k] = new BigDecimal(String.valueOf(row[reaction.get(k)])).multiply(BigDecimal.valueOf(sign.get(k)));
			scale = Math.max(scale, values[k].scale());
		}
		BigInteger[] res = new BigInteger[values.length];
		for (int k = 0; k < values.length; k++)
			res[k] = values[k].movePointRight(scale).toBigIntegerExact();
		return res;
	}

	/**
	 * Keeps the modes that meet the row with zero, and combines each adjacent pair of modes on
	 * either side of it
	 */
	private List<BigInteger[]> processRow(BigInteger[] row, List<BigInteger[]> rays) {
		List<BigInteger[]> res = new ArrayList<BigInteger[]>();
		List<Integer> pos = new ArrayList<Integer>();
		List<Integer> neg = new ArrayList<Integer>();
		BigInteger[] values = new BigInteger[rays.size()];
		List<BitSet> supports = new ArrayList<BitSet>();
		for (int r = 0; r < rays.size(); r++) {
			values[r] = dot(row, rays.get(r));
			supports.add(support(rays.get(r)));
			if (values[r].signum() == 0)
				res.add(rays.get(r));
			else
				(values[r].signum() > 0 ? pos : neg).add(r);
		}
		for (int p : pos)
			for (int q : neg) {
				BitSet union = (BitSet) supports.get(p).clone();
				union.or(supports.get(q));
				if (!adjacent(p, q, union, supports))
					continue;
				BigInteger[] ray = new BigInteger[row.length];
				for (int k = 0; k < ray.length; k++)
					ray[k] = values[q].negate().multiply(rays.get(p)[k]).add(values[p].multiply(rays.get(q)[k]));
				res.add(normalize(ray));
			}
		return res;
	}

	/**
	 * Modes p and q are adjacent when no other mode uses only reactions that either of them uses
	 */
	private static boolean adjacent(int p, int q, BitSet union, List<BitSet> supports) {
		for (int r = 0; r < supports.size(); r++) {
			if (r == p || r == q)
				continue;
			BitSet outside = (BitSet) supports.get(r).clone();
			outside.andNot(union);
			if (outside.isEmpty())
				return false;
		}
		return true;
	}

	/**
	 * A two-reaction cycle of the split (all zero), or the reversed twin of a mode of reversible
	 * reactions only (whose first rate is negative)
	 */
	private static boolean isReversedTwin(BigInteger[] mode, boolean[] rev) {
		int first = -1;
		for (int j = 0; j < mode.length; j++)
			if (mode[j].signum() != 0) {
				if (!rev[j])
					return false;
				if (first < 0)
					first = j;
			}
		return first < 0 || mode[first].signum() < 0;
	}

	private static BigInteger dot(BigInteger[] a, BigInteger[] b) {
		BigInteger sum = BigInteger.ZERO;
		for (int k = 0; k < a.length; k++)
			sum = sum.add(a[k].multiply(b[k]));
		return sum;
	}

	private static BitSet support(BigInteger[] ray) {
		BitSet set = new BitSet(ray.length);
		for (int k = 0; k < ray.length; k++)
			if (ray[k].signum() != 0)
				set.set(k);
		return set;
	}

	private static BigInteger[] normalize(BigInteger[] ray) {
		BigInteger gcd = BigInteger.ZERO;
		for (BigInteger v : ray)
			gcd = gcd.gcd(v);
		for (int k = 0; k < ray.length; k++)
			ray[k] = ray[k].divide(gcd);
		return ray;
	}
}
