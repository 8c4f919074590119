/*
 * Contract for a result: a numeric code plus a readable message.
 */
package alnenex.common.result.code;

public interface IResultCode {

    public int getCode();

    public String getInfo();

}
