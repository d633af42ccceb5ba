/*
 * Runs the speech extension on a real word database, script and PCM file given as system
 * properties, printing each call with its arguments and answer. The fixed order is Init and
 * SetConfig, the script, the audio, every getter overall and per word, the reference setters fed
 * from those answers, then a file replay, StopProcess and Finalize.
 */
package example;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.mivavan.jar.Extension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Plays the AIR runtime's part for the speech extension, on the user's input:
 * mvn -q test -Dtest=SpeechExtensionExample -Dwdb=PATH -Dscript="TEXT" -Dpcm=FILE
 * The PCM file is raw 16 kHz, 16-bit little-endian mono.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechExtensionExample {
	private FREContext context;
	private Map<String, FREFunction> functions;

	@Test
	public void run() throws Exception {
		FREExtension extension = new Extension();
		extension.initialize();
		context = extension.createContext("");
		functions = context.getFunctions();
		String wdb = System.getProperty("wdb");
		String pcmFile = System.getProperty("pcm");

		// The port property defaults to 0; ContextTest passes 5000 in the same place.
		call("Init", FREObject.newObject(wdb), FREObject.newObject(Integer.getInteger("port", 0)));
		// The password defaults to ""; a refusal only shows as -1 in the printout, and the run
		// goes on.
		call("SetConfig", FREObject.newObject(System.getProperty("password", "")), FREObject.newObject(wdb));
		call("SetScriptText", FREObject.newObject(System.getProperty("script")));
		// The word count is read once here and bounds both per-word loops below.
		int words = call("GetNoWords").getAsInt();

		byte[] pcm = Files.readAllBytes(Paths.get(pcmFile));
		// 3200 bytes is 100 ms of 16 kHz 16-bit mono; the last chunk may be shorter and carries
		// isEnd 1, and an empty file sends nothing.
		for (int at = 0; at < pcm.length; at += 3200) {
			byte[] chunk = Arrays.copyOfRange(pcm, at, Math.min(at + 3200, pcm.length));
			int isEnd = at + 3200 >= pcm.length ? 1 : 0;
			call("ProcessInputBuffer", new FREByteArray(chunk), FREObject.newObject(isEnd));
		}
		for (String name : new String[] {"GetInputPcmArrayLen", "GetEpdPcmArrayLen", "GetFrameEnergy", "GetUttScore", "GetHolisticScore",
				"GetAsrStartTime", "GetAsrEndTime", "GetIntonationLen", "GetIntonationDataRate", "GetIntonationTiltLen",
				"GetSpeakingRate", "GetSilenceRate", "GetSilenceCount"}) {
			call(name);
		}
		StringBuilder intonation = new StringBuilder();
		// These calls go to the map directly, so they are not printed one by one; GetIntonationLen
		// is read again on each pass.
		for (int n = 0; n < functions.get("GetIntonationLen").call(context, new FREObject[0]).getAsInt(); n++) {
			intonation.append(functions.get("GetIntonation").call(context, new FREObject[] {FREObject.newObject(n)})).append(' ');
		}
		System.out.println("GetIntonation(0..) -> " + intonation);
		for (int n = 0; n < words; n++) {
			for (String name : new String[] {"GetWordName", "GetWordStartTime", "GetWordEndTime", "GetWordScore", "GetWordStress", "GetIntonationTilt"}) {
				call(name, FREObject.newObject(n));
			}
		}

		int start = call("GetAsrStartTime").getAsInt();
		int end = call("GetAsrEndTime").getAsInt();
		call("SetRefInfoBase", FREObject.newObject(end), FREObject.newObject(1), FREObject.newObject(0), FREObject.newObject(0));
		// The score is truncated to an int, so 80.7 becomes 80, and the speaking rate's answer is
		// passed on unchanged.
		call("SetRefInfoFluent", FREObject.newObject((int) call("GetUttScore").getAsDouble()), FREObject.newObject(1.0),
				FREObject.newObject(1.0), call("GetSpeakingRate"));
		for (int n = 0; n < words; n++) {
			FREObject word = call("GetWordName", FREObject.newObject(n));
			// Each word's measured times become its reference, and the whole word is given as its
			// phone, starting at the word's start.
			call("SetRefInfoWord", FREObject.newObject(n), word, call("GetWordStartTime", FREObject.newObject(n)), call("GetWordEndTime", FREObject.newObject(n)));
			call("SetRefInfoPhone", FREObject.newObject(n), word, call("GetWordStartTime", FREObject.newObject(n)));
		}
		call("SetRefIntonation", FREObject.newObject(start), FREObject.newObject(end));

		// Replays the same file; ContextTest shows this sets the input length to the file's size.
		call("SetInputTestPcmFile", FREObject.newObject(pcmFile));
		call("GetEpdPcmArrayLen");
		call("StopProcess");
		call("Finalize");
	}

	private FREObject call(String name, FREObject... args) {
		FREObject result = functions.get(name).call(context, args);
		List<String> shown = new ArrayList<String>();
		for (FREObject arg : args) {
			// ByteArray arguments print as "ByteArray" rather than their contents, and a null
			// answer prints as "null".
			shown.add(arg instanceof FREByteArray ? "ByteArray" : String.valueOf(arg));
		}
		System.out.println(name + "(" + String.join(", ", shown) + ") -> " + result);
		return result;
	}
}
