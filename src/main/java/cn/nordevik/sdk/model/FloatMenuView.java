/*
 * Only public mutable fields, with no behaviour. Strings stay null and numbers stay zero until
 * they are assigned.
 */
package cn.nordevik.sdk.model;

/**
 * pay_mod block of the init reply's pay_cfg: whether an update is offered and where to get it.
 */
public class FloatMenuView {
	public boolean needUpdate;
	public int version;
	public String updateUrl;
	public String content;
	public String versionName;
	public String fileName;
}
