/*
 * Callback for request results: subclasses must implement success(Object) and failed, while the
 * other hooks default to no-ops.
 */
package school.com.cn.common.http;

public abstract class BaseCallBack {

	public abstract void success(Object result);

	public abstract void failed(Object result);

	public void progress(long bytesRead, long length, Object callBack){}

	public void success(Object... result){}

	public  void success(){}
}
