/*
 * Computes the elementary flux modes of a metabolic network through a callback and turns raw bytes
 * or modes into text. calculateAndReturnEfms passes the network and a callback to the EFM
 * calculation, and the callback appends each mode it receives to the list that is returned.
 * printModes renders modes one per line, and string2OutputStream gives an OutputStream that
 * decodes its bytes into a StringBuffer.
 */
package valtator.operations;

import ch.javasoft.metabolic.FluxDistribution;
import ch.javasoft.metabolic.MetabolicNetwork;
import ch.javasoft.metabolic.efm.ElementaryFluxModes;
import ch.javasoft.metabolic.efm.output.CallbackGranularity;
import ch.javasoft.metabolic.efm.output.EfmOutputCallback;
import ch.javasoft.metabolic.efm.output.EfmOutputEvent;

import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestEFM {

	public OutputStream string2OutputStream(final StringBuffer sb) {
		// The bytes are decoded as one stream, so a character written in several bytes is kept
		// back until its last byte comes
		final CharsetDecoder decoder = Charset.defaultCharset().newDecoder()
				.onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
		// The byte buffer holds the byte just written plus any bytes of an unfinished character
		// kept from earlier writes.
		final ByteBuffer bs = ByteBuffer.allocate(16);
		final CharBuffer chars = CharBuffer.allocate(16);
		return new OutputStream() {
			
			@Override
			public void write(int b) {
				bs.put((byte) b);
				bs.flip();
				decoder.decode(bs, chars, false);
				// compact moves the undecoded bytes of a partial character to the front, so the
				// next write completes them.
				bs.compact();
				// Whatever was decoded is read out, appended, and the char buffer emptied for the
				// next write.
				chars.flip();
				sb.append(chars);
				chars.clear();
			}
		};
	}

	public static List<? extends FluxDistribution> calculateAndReturnEfms(
			final MetabolicNetwork metaNet) {
		final List<FluxDistribution> res = new ArrayList<FluxDistribution>();

		final EfmOutputCallback cb = new EfmOutputCallback() {

			public CallbackGranularity getGranularity() {
				return CallbackGranularity.DoubleUncompressed;
			}

			public void callback(EfmOutputEvent evt) {
				// Only EFM_OUT events carry a mode, and other event kinds are ignored.
				if (evt.getKind() == EfmOutputEvent.Kind.EFM_OUT) {
					res.add(evt.getEfm());
				}
			}

			public boolean allowLoggingDuringOutput() {
				return true;
			}

		};
		ElementaryFluxModes.getImpl().calculateEfms(metaNet, cb);
		return res;
	}

	private String printModes(Iterable<? extends FluxDistribution> efms) {

		StringBuffer sb = new StringBuffer();

		// Each mode becomes its double rates in Arrays.toString form, for example "[1.0, 0.0,
		// 2.0]" followed by a newline.
		for (FluxDistribution efm : efms) {
			double[] rates = efm.getDoubleRates();
			sb.append(Arrays.toString(rates));
			sb.append("\n");
		}
		return sb.toString();
	}

}
