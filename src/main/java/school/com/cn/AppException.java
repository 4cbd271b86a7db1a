package school.com.cn;

/**
 * 应用异常（HttpUtil.doPostWithFile 声明抛出）
 */
public class AppException extends Exception {
}
