/*
 * An empty package-private class with no members.
 */
package cn.nordevik.sdk.account;

class UnusedHolder {
}
