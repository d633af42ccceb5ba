/*
 * Drives the speech extension through the function map that createContext returns, as AIR would,
 * checking answers against the synthetic utterance from pcm. The tests expect -1 for a refusal, 0
 * for success and null for a missing or wrongly typed argument. Each test gets a fresh context
 * from setUp, and the init helper runs Init and SetScriptText before audio is fed.
 */
package com.mivavan.jar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

/**
 * The speech extension's jobs, called by name as AIR calls them. The utterance: 300 ms silence,
 * 100 ms of 200 Hz and 100 ms of 400 Hz, 100 ms silence, 200 ms of a louder 400 Hz, 200 ms silence.
 */
@RunWith(RobolectricTestRunner.class)
public class ContextTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FREContext context;
	private Map<String, FREFunction> functions;
	/**
	 * The segments add up to 1000 ms, which is 16000 samples or 32000 bytes; the voiced span runs
	 * from 300 to 800 ms.
	 */
	private final byte[] pcm = pcm(new int[][] {{0, 0, 300}, {200, 4000, 100}, {400, 4000, 100}, {0, 0, 100}, {400, 8000, 200}, {0, 0, 200}});

	@Before
	public void setUp() {
		context = new Extension().createContext("");
		functions = context.getFunctions();
	}

	@Test
	public void initNeedsAnExistingWdbAndFinalizeForgets() throws Exception {
		// Init's first argument must name an existing directory: the missing one gives -1, the
		// temporary folder 0.
		assertEquals(-1, call("Init", str(folder.getRoot() + "/missing"), num(5000)).getAsInt());
		assertEquals(0, call("Init", str(folder.getRoot().getPath()), num(5000)).getAsInt());
		assertEquals(0, feed(pcm));
		// After Finalize the input length reads 0 and further audio is refused with -1.
		assertEquals(0, call("Finalize").getAsInt());
		assertEquals(0, call("GetInputPcmArrayLen").getAsInt());
		assertEquals(-1, feed(pcm));
	}

	@Test
	public void thePasswordCheckRefuses() throws Exception {
		assertEquals(-1, call("SetConfig", str("secret"), str(folder.getRoot().getPath())).getAsInt());
	}

	@Test
	public void theScriptIsSplitIntoWords() throws Exception {
		// Spaces and the tab both split, outer blanks are dropped, and words count from 0, so
		// index 2 is "fox".
		assertEquals(0, call("SetScriptText", str("  the quick\tfox ")).getAsInt());
		assertEquals(3, call("GetNoWords").getAsInt());
		assertEquals("fox", call("GetWordName", num(2)).getAsString());
		// A blank script is refused and also leaves zero words behind.
		assertEquals(-1, call("SetScriptText", str(" ")).getAsInt());
		assertEquals(0, call("GetNoWords").getAsInt());
	}

	@Test
	public void audioInFindsTheVoicedSpan() throws Exception {
		init("hello world");
		call("ProcessInputBuffer", new FREByteArray(Arrays.copyOf(pcm, 12800)), num(0));
		// The first 12800 bytes are the 300 ms silence plus the 200 Hz tone; 4000·2/π ≈ 2546 is
		// the mean absolute value of an amplitude-4000 sine, so the energy matches those last
		// frames within 30.
		assertEquals(4000 * 2 / Math.PI, call("GetFrameEnergy").getAsInt(), 30);
		call("ProcessInputBuffer", new FREByteArray(Arrays.copyOfRange(pcm, 12800, pcm.length)), num(0));
		assertEquals(0, call("StopProcess").getAsInt());
		// All 32000 bytes are counted; the endpointed span of 300 to 800 ms is 500 ms × 32 bytes
		// per ms = 16000.
		assertEquals(32000, call("GetInputPcmArrayLen").getAsInt());
		assertEquals(16000, call("GetEpdPcmArrayLen").getAsInt());
		assertEquals(0, call("GetFrameEnergy").getAsInt());

		File file = folder.newFile("utterance.pcm");
		// Starting at byte 9600 drops the 300 ms of leading silence, so the file holds 22400 bytes
		// and speech starts at time 0.
		Files.write(file.toPath(), Arrays.copyOfRange(pcm, 9600, pcm.length));
		assertEquals(0, call("SetInputTestPcmFile", str(file.getPath())).getAsInt());
		assertEquals(22400, call("GetInputPcmArrayLen").getAsInt());
		assertEquals(0, call("GetAsrStartTime").getAsInt());
		assertEquals(-1, call("SetInputTestPcmFile", str(file.getPath() + ".missing")).getAsInt());
	}

	@Test
	public void scoresCountVoicedFramesAndStressTheLoudestWord() throws Exception {
		init("hello world");
		assertEquals(0, feed(pcm));
		assertEquals(80, call("GetUttScore").getAsDouble(), 1e-9);
		assertEquals(80, call("GetHolisticScore").getAsDouble(), 1e-9);
		assertEquals(80, call("GetWordScore", num(1)).getAsDouble(), 1e-9);
		// Word 1 spans 550 to 800 ms, which holds the louder amplitude-8000 tone, so only it is
		// stressed.
		assertEquals(0, call("GetWordStress", num(0)).getAsInt());
		assertEquals(1, call("GetWordStress", num(1)).getAsInt());
	}

	@Test
	public void theWordsShareTheSpanEvenly() throws Exception {
		init("hello world");
		feed(pcm);
		// The 500 ms span is split evenly between the two words: 300 + 250 = 550 is the boundary.
		assertEquals(300, call("GetAsrStartTime").getAsInt());
		assertEquals(800, call("GetAsrEndTime").getAsInt());
		assertEquals(550, call("GetWordEndTime", num(0)).getAsInt());
		assertEquals(550, call("GetWordStartTime", num(1)).getAsInt());
		assertEquals(800, call("GetWordEndTime", num(1)).getAsInt());
	}

	@Test
	public void intonationFollowsThePitch() throws Exception {
		init("hello world");
		feed(pcm);
		// At 100 values a second, 500 ms gives 50; index 0 falls in the 200 Hz tone at 300 ms and
		// index 10, 100 ms later, in the 400 Hz tone.
		assertEquals(50, call("GetIntonationLen").getAsInt());
		assertEquals(200, call("GetIntonation", num(0)).getAsDouble(), 1e-9);
		assertEquals(400, call("GetIntonation", num(10)).getAsDouble(), 1e-9);
		assertEquals(100, call("GetIntonationDataRate").getAsDouble(), 1e-9);
		// One tilt per word: the first word's 200 matches the step from 200 to 400 Hz, while the
		// second word holds a flat 400 Hz and gives 0.
		assertEquals(2, call("GetIntonationTiltLen").getAsInt());
		assertEquals(200, call("GetIntonationTilt", num(0)).getAsDouble(), 1e-9);
		assertEquals(0, call("GetIntonationTilt", num(1)).getAsDouble(), 1e-9);
	}

	@Test
	public void fluencyOverTheSpan() throws Exception {
		init("hello world");
		feed(pcm);
		// Two words in 0.5 s is 4 per second, or 240 per minute; the 100 ms gap inside the 500 ms
		// span gives the 0.2 silence rate and the single silence.
		assertEquals(240, call("GetSpeakingRate").getAsInt());
		assertEquals(0.2, call("GetSilenceRate").getAsDouble(), 1e-9);
		assertEquals(1, call("GetSilenceCount").getAsInt());
	}

	@Test
	public void referenceInfoIsCheckedAgainstTheScript() throws Exception {
		init("hello world");
		// A negative first value, a word index past the two words, a word ending before it starts,
		// a negative phone index and an intonation span ending before it starts are each refused
		// with -1.
		assertEquals(0, call("SetRefInfoBase", num(800), num(1), num(0), num(1)).getAsInt());
		assertEquals(-1, call("SetRefInfoBase", num(-1), num(1), num(0), num(1)).getAsInt());
		assertEquals(0, call("SetRefInfoFluent", num(80), dbl(1.5), dbl(0.5), dbl(240)).getAsInt());
		assertEquals(0, call("SetRefInfoWord", num(1), str("world"), num(550), num(800)).getAsInt());
		assertEquals(-1, call("SetRefInfoWord", num(2), str("again"), num(800), num(900)).getAsInt());
		assertEquals(-1, call("SetRefInfoWord", num(0), str("hello"), num(550), num(300)).getAsInt());
		assertEquals(0, call("SetRefInfoPhone", num(0), str("h"), num(300)).getAsInt());
		assertEquals(-1, call("SetRefInfoPhone", num(-1), str("h"), num(300)).getAsInt());
		assertEquals(0, call("SetRefIntonation", num(300), num(800)).getAsInt());
		assertEquals(-1, call("SetRefIntonation", num(800), num(300)).getAsInt());
	}

	@Test
	public void missingOrWrongArgumentsGiveNull() {
		init("hello world");
		feed(pcm);
		// Null for no index, a string index, indexes 2, -1 and 50 past the ends, and a number
		// where a ByteArray belongs.
		assertNull(call("GetWordName"));
		assertNull(call("GetWordName", str("0")));
		assertNull(call("GetWordScore", num(2)));
		assertNull(call("GetWordEndTime", num(-1)));
		assertNull(call("GetIntonation", num(50)));
		assertNull(call("ProcessInputBuffer", num(0), num(1)));
		FREByteArray chunk = new FREByteArray(new byte[3200]);
		// Without the isEnd argument the call fails, yet the chunk is still released, so reading
		// its length throws.
		assertNull(call("ProcessInputBuffer", chunk));
		assertThrows("released", IllegalStateException.class, chunk::getLength);
		assertNull(call("SetRefInfoFluent", num(80), str("1.5"), dbl(0.5), dbl(240)));
	}

	private void init(String script) {
		call("Init", str(folder.getRoot().getPath()), num(5000));
		call("SetScriptText", str(script));
	}

	/** Feeds the PCM in 3200-byte ByteArrays, isEnd 1 on the last; returns the last answer. */
	private int feed(byte[] bytes) {
		// Each 3200-byte chunk is 100 ms, so the utterance goes in as ten chunks; empty input
		// makes no call and returns 0.
		int ret = 0;
		for (int at = 0; at < bytes.length; at += 3200) {
			FREByteArray chunk = new FREByteArray(Arrays.copyOfRange(bytes, at, Math.min(at + 3200, bytes.length)));
			// at + 3200 reaching the length marks the last chunk, even when it is shorter than
			// 3200 bytes.
			ret = call("ProcessInputBuffer", chunk, num(at + 3200 >= bytes.length ? 1 : 0)).getAsInt();
		}
		return ret;
	}

	private FREObject call(String name, FREObject... args) {
		return functions.get(name).call(context, args);
	}

	private static FREObject str(String value) {
		return FREObject.newObject(value);
	}

	private static FREObject num(int value) {
		return FREObject.newObject(value);
	}

	private static FREObject dbl(double value) {
		return FREObject.newObject(value);
	}

	/** 16 kHz 16-bit PCM from segments of {hertz, amplitude, ms}, each a sine starting off zero. */
	private static byte[] pcm(int[][] segments) {
		// 32000 bytes holds exactly the 1000 ms of the segments at 16 samples per ms, so a longer
		// list would overflow the buffer.
		ByteBuffer out = ByteBuffer.allocate(32000).order(ByteOrder.LITTLE_ENDIAN);
		for (int[] segment : segments) {
			for (int k = 0; k < segment[2] * 16; k++) {
				// k restarts for each segment, so every tone starts at the same phase, and
				// amplitude 0 writes silence.
				out.putShort((short) Math.round(segment[1] * Math.sin(2 * Math.PI * segment[0] * (k + 10.5) / 16000)));
			}
		}
		return out.array();
	}
}
