// Stand-in for the maker's speech evaluation engine, which cannot be had here. It has only the
// members that com.mivavan.jar.Context calls, and computes each answer from what it was given.
// Audio is 16 kHz, 16-bit little-endian mono PCM in 10 ms frames of 320 bytes; a frame is voiced
// when the mean absolute value of its samples reaches VOICED_LEVEL. An index out of range throws.
package com.mivavan.lib;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UtteranceEvaluation {
	static final int FRAME_BYTES = 320;
	static final int FRAME_MS = 10;
	static final int VOICED_LEVEL = 500;

	private boolean initialized;
	private int port;
	private String[] words = new String[0];
	private final ByteArrayOutputStream input = new ByteArrayOutputStream();
	private boolean ended;
	/** Mean absolute sample of each whole frame of the analysed utterance. */
	private int[] energy = new int[0];
	/** The voiced span, frames [first, end). */
	private int first, end;
	/** One pitch value per frame of the span. */
	private double[] intonation = new double[0];
	private final List<Object[]> references = new ArrayList<Object[]>();

	public int Init(String wdbPath, int port) {
		if (wdbPath == null || !new File(wdbPath).exists()) {
			return -1;
		}
		this.port = port;
		initialized = true;
		return 0;
	}

	public int Finalize() {
		initialized = false;
		port = 0;
		words = new String[0];
		input.reset();
		ended = false;
		energy = new int[0];
		first = end = 0;
		intonation = new double[0];
		references.clear();
		return 0;
	}

	/** The engine's password check: this stand-in has no password, so it always refuses. */
	public int SetConfig(String password, String path) {
		return -1;
	}

	public int SetScriptText(String text) {
		words = text == null || text.trim().isEmpty() ? new String[0] : text.trim().split("\\s+");
		return words.length == 0 ? -1 : 0;
	}

	public int GetNoWords() {
		return words.length;
	}

	public String GetWordName(int n) {
		return words[n];
	}

	public int ProcessInputBuffer(byte[] pcm, int isEnd) {
		if (!initialized) {
			return -1;
		}
		if (ended) {
			input.reset();
			ended = false;
		}
		input.write(pcm, 0, pcm.length);
		return isEnd != 0 ? StopProcess() : 0;
	}

	public int StopProcess() {
		analyse(input.toByteArray());
		ended = true;
		return 0;
	}

	public int SetInputTestPcmFile(String fileName) {
		try {
			byte[] pcm = Files.readAllBytes(new File(fileName).toPath());
			input.reset();
			input.write(pcm, 0, pcm.length);
		} catch (IOException e) {
			return -1;
		}
		return StopProcess();
	}

	public int GetInputPcmArrayLen() {
		return input.size();
	}

	public int GetEpdPcmArrayLen() {
		return (end - first) * FRAME_BYTES;
	}

	public int GetFrameEnergy() {
		int frames = input.size() / FRAME_BYTES;
		return frames == 0 ? 0 : meanAbs(input.toByteArray(), (frames - 1) * FRAME_BYTES);
	}

	public int GetAsrStartTime() {
		return first * FRAME_MS;
	}

	public int GetAsrEndTime() {
		return end * FRAME_MS;
	}

	public int GetWordStartTime(int n) {
		Objects.checkIndex(n, words.length);
		return wordFrom(n) * FRAME_MS;
	}

	public int GetWordEndTime(int n) {
		Objects.checkIndex(n, words.length);
		return wordFrom(n + 1) * FRAME_MS;
	}

	public double GetWordScore(int n) {
		Objects.checkIndex(n, words.length);
		return percentVoiced(wordFrom(n), wordFrom(n + 1));
	}

	public double GetUttScore() {
		double sum = 0;
		for (int n = 0; n < words.length; n++) {
			sum += GetWordScore(n);
		}
		return words.length == 0 ? 0 : sum / words.length;
	}

	public double GetHolisticScore() {
		return percentVoiced(first, end);
	}

	public int GetWordStress(int n) {
		Objects.checkIndex(n, words.length);
		int loudest = 0;
		for (int w = 1; w < words.length; w++) {
			if (meanEnergy(w) > meanEnergy(loudest)) {
				loudest = w;
			}
		}
		return n == loudest ? 1 : 0;
	}

	public int GetIntonationLen() {
		return intonation.length;
	}

	public double GetIntonation(int n) {
		return intonation[n];
	}

	public double GetIntonationDataRate() {
		return 1000.0 / FRAME_MS;
	}

	public int GetIntonationTiltLen() {
		return words.length;
	}

	/** The pitch of the word's last voiced frame less that of its first; 0 with none voiced. */
	public double GetIntonationTilt(int n) {
		Objects.checkIndex(n, words.length);
		int firstVoiced = -1, lastVoiced = -1;
		for (int f = wordFrom(n); f < wordFrom(n + 1); f++) {
			if (voiced(f)) {
				firstVoiced = firstVoiced < 0 ? f : firstVoiced;
				lastVoiced = f;
			}
		}
		return firstVoiced < 0 ? 0 : intonation[lastVoiced - first] - intonation[firstVoiced - first];
	}

	/** Words per minute over the voiced span. */
	public double GetSpeakingRate() {
		int spanMs = (end - first) * FRAME_MS;
		return spanMs == 0 ? 0 : words.length * 60000.0 / spanMs;
	}

	public double GetSilenceRate() {
		return end == first ? 0 : 1 - percentVoiced(first, end) / 100;
	}

	/** Runs of unvoiced frames inside the span, which starts and ends voiced. */
	public int GetSilenceCount() {
		int runs = 0;
		for (int f = first; f < end; f++) {
			if (!voiced(f) && voiced(f - 1)) {
				runs++;
			}
		}
		return runs;
	}

	public int SetRefInfoBase(int rightEndTime, int fileId, int checkNonSence, int isRefSpeed) {
		if (rightEndTime < 0) {
			return -1;
		}
		references.add(new Object[] {"base", rightEndTime, fileId, checkNonSence, isRefSpeed});
		return 0;
	}

	public int SetRefInfoFluent(int score, double crest, double rquality, double speakingRate) {
		references.add(new Object[] {"fluent", score, crest, rquality, speakingRate});
		return 0;
	}

	public int SetRefInfoWord(int wordCount, String text, int start, int end) {
		if (wordCount < 0 || wordCount >= words.length || start < 0 || start > end) {
			return -1;
		}
		references.add(new Object[] {"word", wordCount, text, start, end});
		return 0;
	}

	public int SetRefInfoPhone(int wordCount, String text, int start) {
		if (wordCount < 0 || wordCount >= words.length || start < 0) {
			return -1;
		}
		references.add(new Object[] {"phone", wordCount, text, start});
		return 0;
	}

	public int SetRefIntonation(int tiltAsrStart, int tiltAsrEnd) {
		if (tiltAsrStart < 0 || tiltAsrStart > tiltAsrEnd) {
			return -1;
		}
		references.add(new Object[] {"intonation", tiltAsrStart, tiltAsrEnd});
		return 0;
	}

	private void analyse(byte[] pcm) {
		energy = new int[pcm.length / FRAME_BYTES];
		first = -1;
		end = 0;
		for (int f = 0; f < energy.length; f++) {
			energy[f] = meanAbs(pcm, f * FRAME_BYTES);
			if (voiced(f)) {
				first = first < 0 ? f : first;
				end = f + 1;
			}
		}
		first = Math.max(first, 0);
		intonation = new double[end - first];
		for (int f = first; f < end; f++) {
			// A cycle crosses zero twice, and a frame is a hundredth of a second.
			intonation[f - first] = crossings(pcm, f * FRAME_BYTES) * 50.0;
		}
	}

	/** The first frame of word n's even share of the span; word count n gives the span's end. */
	private int wordFrom(int n) {
		return first + n * (end - first) / words.length;
	}

	private boolean voiced(int frame) {
		return frame >= 0 && frame < energy.length && energy[frame] >= VOICED_LEVEL;
	}

	private double percentVoiced(int from, int to) {
		int count = 0;
		for (int f = from; f < to; f++) {
			count += voiced(f) ? 1 : 0;
		}
		return to <= from ? 0 : 100.0 * count / (to - from);
	}

	private double meanEnergy(int word) {
		int from = wordFrom(word), to = wordFrom(word + 1);
		long sum = 0;
		for (int f = from; f < to; f++) {
			sum += energy[f];
		}
		return to <= from ? 0 : (double) sum / (to - from);
	}

	private static int sample(byte[] pcm, int at) {
		return (short) ((pcm[at] & 0xff) | (pcm[at + 1] << 8));
	}

	private static int meanAbs(byte[] pcm, int offset) {
		long sum = 0;
		for (int i = 0; i < FRAME_BYTES; i += 2) {
			sum += Math.abs(sample(pcm, offset + i));
		}
		return (int) (sum / (FRAME_BYTES / 2));
	}

	private static int crossings(byte[] pcm, int offset) {
		int count = 0;
		for (int i = 2; i < FRAME_BYTES; i += 2) {
			if ((sample(pcm, offset + i - 2) < 0) != (sample(pcm, offset + i) < 0)) {
				count++;
			}
		}
		return count;
	}
}
