// Stand-in for XDroidMvp's IModel: what XApi's transformer asks of a response envelope.
package cn.droidlover.xdroidmvp.net;

public interface IModel {

    boolean isNull();

    boolean isAuthError();

    boolean isBizError();

    String getErrorMsg();
}
