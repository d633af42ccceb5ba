/*
 * Exposes an UtteranceEvaluation instance to an AIR ActionScript caller as a native-extension
 * context. getFunctions registers named FREFunction objects. Each one unwraps its FREObject
 * arguments into Java ints, doubles, strings or a byte copy, calls the matching
 * UtteranceEvaluation method on the shared uttScore field, and wraps the returned int, double or
 * String in a new FREObject. Every function returns null instead of a value when uttScore is null
 * or when any exception is thrown, so the ActionScript side sees null as its only failure signal.
 * No call order is enforced here; any sequencing rules belong to UtteranceEvaluation.
 */
package com.mivavan.jar;

import android.util.Log;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.mivavan.lib.UtteranceEvaluation;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Context returned to the runtime by Extension.createContext; all registered functions of one
 * instance share its single evaluator.
 */
public class Context extends FREContext{


	/**
	 * Shared evaluator for every function of this context; assigned once in the constructor and
	 * not reassigned anywhere in this class. Each function checks it against null before use.
	 */
	UtteranceEvaluation uttScore = null;


	/**
	 * Builds the evaluator eagerly, so UtteranceEvaluation's construction work happens when the
	 * runtime creates the context, before any function is called.
	 */
	public Context(){
        uttScore = new UtteranceEvaluation();
        if(uttScore == null){
        	Log.i("etri", "fail to construct UtteranceEvaluation");
        }
	}
	/**
	 * Empty, so disposing the context does not call uttScore.Finalize; that call is reached only
	 * through the "Finalize" function.
	 */
	@Override
	public void dispose() {
		
	}
	@Override
	public Map<String, FREFunction> getFunctions() {
		// Keys are the names the ActionScript side passes when calling into the extension, and
		// each key here equals the name of the factory method that builds its function. Every call
		// to getFunctions creates fresh FREFunction objects, but they all read the same uttScore
		// field. A duplicate key would replace the earlier entry in the HashMap without any error.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("Init", Init());
		functions.put("Finalize", Finalize());
		functions.put("StopProcess", StopProcess());
		functions.put("SetScriptText", SetScriptText());
		functions.put("GetWordName", GetWordName());
		functions.put("GetNoWords", GetNoWords());
		functions.put("GetUttScore", GetUttScore());
		functions.put("GetWordScore", GetWordScore());
		functions.put("GetWordStartTime", GetWordStartTime());
		functions.put("GetWordEndTime", GetWordEndTime());
		functions.put("GetWordStress", GetWordStress());
		functions.put("GetIntonationLen", GetIntonationLen());
		functions.put("GetIntonation", GetIntonation());
		functions.put("GetFrameEnergy", GetFrameEnergy());
		functions.put("GetAsrStartTime", GetAsrStartTime());
		functions.put("GetAsrEndTime", GetAsrEndTime());
		functions.put("SetConfig", SetConfig());
		functions.put("ProcessInputBuffer", ProcessInputBuffer());
		functions.put("GetHolisticScore", GetHolisticScore());
		functions.put("GetIntonationTiltLen", GetIntonationTiltLen());
		functions.put("GetIntonationTilt", GetIntonationTilt());
		functions.put("GetIntonationDataRate", GetIntonationDataRate());

		// The entries from here on work like the ones above, though several take more arguments.
		functions.put("GetSpeakingRate", GetSpeakingRate());
		functions.put("GetSilenceRate", GetSilenceRate());
		functions.put("GetSilenceCount", GetSilenceCount());
		functions.put("GetEpdPcmArrayLen", GetEpdPcmArrayLen());
		functions.put("GetInputPcmArrayLen", GetInputPcmArrayLen());
		functions.put("SetRefInfoBase", SetRefInfoBase());
		functions.put("SetRefInfoFluent", SetRefInfoFluent());
		functions.put("SetRefInfoWord", SetRefInfoWord());
		functions.put("SetRefInfoPhone", SetRefInfoPhone());
		functions.put("SetRefIntonation", SetRefIntonation());
		functions.put("SetInputTestPcmFile", SetInputTestPcmFile());

        // The map holds 33 entries in total.
        return functions;
	}



	  /**
	   * Builds a function that takes a String path in args[0] and an int port in args[1] and
	   * yields uttScore.Init's int result.
	   */
	  public FREFunction Init() {
	        return new FREFunction() {
	            public FREObject call(FREContext context, FREObject[] args) {
	            	// Guard repeated in every function: with no evaluator the call returns null
	            	// before reading args.
	            	if(uttScore == null) return null;
	            	
	                //input param
	                String wdbPath;
	                int port;

	                FREObject outputValue = null;
	                // Any failure inside the try is caught below and leaves outputValue null. For
	                // example, args shorter than two throws ArrayIndexOutOfBoundsException, and an
	                // argument of the wrong ActionScript type makes getAsString or getAsInt throw.
	                try {
	                    //read input param from SWF
	                    //you may require add checking for args.length
	                    wdbPath = args[0].getAsString();
	                    port = args[1].getAsInt();

	                    //actually,make ouput value
	                    int ret = uttScore.Init(wdbPath, port);	                    
	                    // FREObject.newObject(int) wraps the status as an ActionScript int; every
	                    // int-returning function below uses the same pattern.
	                    outputValue = FREObject.newObject(ret);
	                } catch (Exception e) {
	                    // The exception is only printed; the caller receives nothing but the null
	                    // return.
	                    e.printStackTrace();
	                }

	                //return other value to SWF
	                return outputValue;
	            }	
	        };
	    }

	  /**
	   * Reads no arguments, so any extra ones passed from ActionScript are ignored.
	   */
	  public FREFunction Finalize() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {


					  //actually,make ouput value
					  int ret = uttScore.Finalize();	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }

	  /**
	   * Same no-argument shape as Finalize, forwarding to uttScore.StopProcess.
	   */
	  public FREFunction StopProcess() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {


					  //actually,make ouput value
					  int ret = uttScore.StopProcess();	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }
	  
	  /**
	   * Takes one String argument and passes it unchanged to uttScore.SetScriptText.
	   */
	  public FREFunction SetScriptText() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {



					  String text = args[0].getAsString();

					  //actually,make ouput value
					  int ret = uttScore.SetScriptText(text);	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }

	  /**
	   * Indexed getter: args[0] is read as an int and passed through with no bounds check here, so
	   * the valid range is whatever UtteranceEvaluation.GetWordName accepts.
	   */
	  public FREFunction GetWordName() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {



					  int n = args[0].getAsInt();
					  //actually,make ouput value
					  String ret = uttScore.GetWordName(n);	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }

	  /**
	   * Reads no args, so it can be called with an empty argument array.
	   */
	  public FREFunction GetNoWords() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {


					  //actually,make ouput value
					  int ret = uttScore.GetNoWords();	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }

	  /**
	   * The double result is wrapped as an ActionScript Number without truncation, unlike
	   * GetSpeakingRate.
	   */
	  public FREFunction GetUttScore() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {


					  //actually,make ouput value
					  double ret = uttScore.GetUttScore();	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }

	  /**
	   * Same indexed shape as GetWordName, but yields a double from uttScore.GetWordScore(n).
	   */
	  public FREFunction GetWordScore() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {

					  int n = args[0].getAsInt();

					  //actually,make ouput value
					  double ret = uttScore.GetWordScore(n);	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }

	  /**
	   * The index in args[0] is forwarded to GetWordEndTime, and the int result is returned
	   * without any unit conversion.
	   */
	  public FREFunction GetWordEndTime() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {

					  int n = args[0].getAsInt();

					  //actually,make ouput value
					  int ret = uttScore.GetWordEndTime(n);	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }

	  /**
	   * Mirrors GetWordEndTime for the start value and is registered under "GetWordStartTime".
	   */
	  public FREFunction GetWordStartTime() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {

					  int n = args[0].getAsInt();

					  //actually,make ouput value
					  int ret = uttScore.GetWordStartTime(n);	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }

	
	  /**
	   * Indexed int getter that forwards args[0] to uttScore.GetWordStress.
	   */
	  public FREFunction GetWordStress() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {

					  int n = args[0].getAsInt();

					  //actually,make ouput value
					  int ret = uttScore.GetWordStress(n);	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }

	  /**
	   * No-argument int getter; GetIntonation below takes an index argument instead.
	   */
	  public FREFunction GetIntonationLen() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {


					  //actually,make ouput value
					  int ret = uttScore.GetIntonationLen();	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }


	  /**
	   * Reads one int index and returns the double from uttScore.GetIntonation(n) as a Number.
	   */
	  public FREFunction GetIntonation() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {
					  
					  int n = args[0].getAsInt();
					  
					  //actually,make ouput value
					  double ret = uttScore.GetIntonation(n);	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }
	
	  
	  /**
	   * No-argument int getter for uttScore.GetFrameEnergy.
	   */
	  public FREFunction GetFrameEnergy() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {


					  //actually,make ouput value
					  int ret = uttScore.GetFrameEnergy();	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }


	  /**
	   * No-argument int getter; GetAsrEndTime below has the same shape.
	   */
	  public FREFunction GetAsrStartTime() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {


					  //actually,make ouput value
					  int ret = uttScore.GetAsrStartTime();	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }


	  public FREFunction GetAsrEndTime() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {


					  //actually,make ouput value
					  int ret = uttScore.GetAsrEndTime();	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }


	  /**
	   * Takes two String arguments in a fixed order: args[0] goes to the password parameter and
	   * args[1] to the path parameter. If the ActionScript side swaps them, nothing here detects
	   * it.
	   */
	  public FREFunction SetConfig() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {
					  
					  String password = args[0].getAsString();
					  String path = args[1].getAsString();
				
					  
					  //actually,make ouput value
					  int ret = uttScore.SetConfig(password, path);	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }


	  /**
	   * Passes the pcm bytes plus an end flag to the evaluator. args[0] must be an ActionScript
	   * ByteArray and args[1] an int. The bytes are copied into a Java array while the ByteArray
	   * is acquired, and the finally block releases it whenever byteArray was assigned.
	   */
	  public FREFunction ProcessInputBuffer() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  // Declared outside the try so the finally block can see it; it stays null if the
				  // cast below fails, in which case no release is attempted.
				  FREByteArray byteArray = null;
				  try {
					  
					  // A non-ByteArray argument makes this cast throw ClassCastException, which
					  // is caught and yields null.
					  byteArray = (FREByteArray) args[0];
			          // The ByteBuffer from getBytes is only usable while the ByteArray is
			          // acquired, which is why acquire comes first.
			          byteArray.acquire();
			          ByteBuffer bbuf = byteArray.getBytes();
			          
			          // Read as an int and passed through unchanged; its allowed values are set by
			          // UtteranceEvaluation.ProcessInputBuffer.
			          int isEnd = args[1].getAsInt();
			          
			          // read it into byte array
		        
			          // Pull the data from it
			          byte[] pcm = null;
			          // getLength returns a long, which is cast to int to size the copy; for
			          // example, a 3200-byte ByteArray gives a 3200-element pcm array. An empty
			          // ByteArray gives a zero-length array, and the copy below then moves
			          // nothing.
			          pcm = new byte[(int) byteArray.getLength()];
			          // Copies from the buffer's current position into pcm, so the evaluator gets
			          // its own Java array that stays valid after release.
			          bbuf.get(pcm);
			          //actually,make ouput value
			          int ret = uttScore.ProcessInputBuffer(pcm, isEnd);	                    
			          outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  } finally {
					  // Runs after both success and caught exceptions, so the ByteArray is handed
					  // back before the result is returned.
					  if (byteArray != null) byteArray.release();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }


	  /**
	   * No-argument getter whose double result is returned as a Number.
	   */
	  public FREFunction GetHolisticScore() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {


					  //actually,make ouput value
					  double ret = uttScore.GetHolisticScore();	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }
	  
	  /**
	   * No-argument int getter; GetIntonationTilt below takes an index.
	   */
	  public FREFunction GetIntonationTiltLen() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {
					 
					  //actually,make ouput value
					  int ret = uttScore.GetIntonationTiltLen();	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }
	  
	  /**
	   * Indexed double getter that forwards args[0] to uttScore.GetIntonationTilt.
	   */
	  public FREFunction GetIntonationTilt() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {
					  int n = args[0].getAsInt();
					  //actually,make ouput value
					  double ret = uttScore.GetIntonationTilt(n);	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }

	  /**
	   * Returns the double from uttScore.GetIntonationDataRate as a Number.
	   */
	  public FREFunction GetIntonationDataRate() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {


					  //actually,make ouput value
					  double ret = uttScore.GetIntonationDataRate();	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }


	  /**
	   * The only wrapper that converts its result: the double from GetSpeakingRate is returned as
	   * an int.
	   */
	  public FREFunction GetSpeakingRate() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {


					  //actually,make ouput value
					  double ret = uttScore.GetSpeakingRate();	                    
					  // The (int) cast truncates toward zero, so 3.7 becomes 3 and -1.5 becomes
					  // -1. Values beyond the int range clamp to Integer.MAX_VALUE or
					  // Integer.MIN_VALUE, and NaN becomes 0.
					  outputValue = FREObject.newObject((int)ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }

	  /**
	   * Unlike GetSpeakingRate, keeps the double result as is.
	   */
	  public FREFunction GetSilenceRate() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {


					  //actually,make ouput value
					  double ret = uttScore.GetSilenceRate();	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }

	  /**
	   * No-argument int getter for uttScore.GetSilenceCount.
	   */
	  public FREFunction GetSilenceCount() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {


					  //actually,make ouput value
					  int ret = uttScore.GetSilenceCount();	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }

	  
	  /**
	   * No-argument int getter for uttScore.GetEpdPcmArrayLen.
	   */
	  public FREFunction GetEpdPcmArrayLen() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {


					  //actually,make ouput value
					  int ret = uttScore.GetEpdPcmArrayLen();	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }


	  /**
	   * No-argument int getter for uttScore.GetInputPcmArrayLen.
	   */
	  public FREFunction GetInputPcmArrayLen() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {


					  //actually,make ouput value
					  int ret = uttScore.GetInputPcmArrayLen();	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }
	  



	  /**
	   * Takes four int arguments in order: rightEndTime, fileId, checkNonSence, isRefSpeed. A
	   * non-int argument makes getAsInt throw, and the function then returns null.
	   */
	  public FREFunction SetRefInfoBase() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {
					  

					  int rightEndTime = args[0].getAsInt();
					  int fileId = args[1].getAsInt();
					  int checkNonSence = args[2].getAsInt();
					  int isRefSpeed = args[3].getAsInt();
					  
		
					  
					  //actually,make ouput value
					  int ret = uttScore.SetRefInfoBase(rightEndTime, fileId, checkNonSence, isRefSpeed);	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }


	  /**
	   * Takes mixed types: args[0] is read as an int and args[1] to args[3] as doubles.
	   */
	  public FREFunction SetRefInfoFluent() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {
					  
			
					  int score = args[0].getAsInt();
					  // getAsDouble keeps the fractional parts of these ActionScript Number
					  // values.
					  double crest = args[1].getAsDouble();
					  double rquality = args[2].getAsDouble();
					  double speakingRate = args[3].getAsDouble();
		
					  
					  //actually,make ouput value
					  int ret = uttScore.SetRefInfoFluent(score, crest, rquality, speakingRate);	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }


	  /**
	   * Takes four arguments, int wordCount, String text, int start and int end, and forwards them
	   * in that order.
	   */
	  public FREFunction SetRefInfoWord() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {
					  int wordCount = args[0].getAsInt();
					  String text = args[1].getAsString();
					  int start = args[2].getAsInt();
					  int end = args[3].getAsInt();
		
					  
					  //actually,make ouput value
					  int ret = uttScore.SetRefInfoWord(wordCount, text, start, end);	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }


	  /**
	   * Like SetRefInfoWord but takes only three arguments, with no end value.
	   */
	  public FREFunction SetRefInfoPhone() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {
					  int wordCount = args[0].getAsInt();
					  String text = args[1].getAsString();
					  int start = args[2].getAsInt();
			
					  
					  //actually,make ouput value
					  int ret = uttScore.SetRefInfoPhone(wordCount, text, start);	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }


	  /**
	   * Takes one String file name and forwards it to uttScore.SetInputTestPcmFile.
	   */
	  public FREFunction SetInputTestPcmFile() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {
					  
					  String fileName = args[0].getAsString();
		
					  
					  //actually,make ouput value
					  int ret = uttScore.SetInputTestPcmFile(fileName);	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  // The only function that also logs through android.util.Log on failure,
					  // under the tag "etri".
					  Log.i("etri", "uttScore.SetInputTestPcmFile error");
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }


	  /**
	   * Takes two int arguments, tiltAsrStart then tiltAsrEnd, and forwards them to
	   * uttScore.SetRefIntonation.
	   */
	  public FREFunction SetRefIntonation() {
		  return new FREFunction() {
			  public FREObject call(FREContext context, FREObject[] args) {
				  if(uttScore == null) return null;
				  FREObject outputValue = null;
				  try {
					  
					  int tiltAsrStart = args[0].getAsInt();
					  int tiltAsrEnd = args[1].getAsInt();
					  
		
					  
					  //actually,make ouput value
					  int ret = uttScore.SetRefIntonation(tiltAsrStart, tiltAsrEnd);	                    
					  outputValue = FREObject.newObject(ret);
				  } catch (Exception e) {
					  e.printStackTrace();
				  }

				  //return other value to SWF
				  return outputValue;
			  }	
		  };
	  }
}
