package push.notify.ex;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class ActivityResultHandler implements InvocationHandler{
		
		final ResultListener listener;
		final ActivityOwner owner;
		
		ActivityResultHandler (ActivityOwner owner, ResultListener listener) {
			this.owner=owner;
			this.listener = listener;
		}

			
			/**
			 * onActivityResult and every other method return null. equals is true only when given
			 * the proxy itself, and hashCode is the proxy's identity hash.
			 */
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
		        String methodName = method.getName();
		        if (methodName.equals("onActivityResult")){
		        		//the result is not passed on to the listener
		        }else if(methodName.equals("equals")){
		        	Object obj = args[0];
		        	if(obj == null){
		        		return Boolean.valueOf(false);
		        	}
		        	if(obj == proxy){
		        		return Boolean.valueOf(true);
		        	}
		        	return Boolean.valueOf(false);
		        }else if(methodName.equals("hashCode")){
		        	return Integer.valueOf(System.identityHashCode(proxy));
		        }
				return null;
			}
		    
		};
