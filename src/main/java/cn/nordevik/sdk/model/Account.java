/*
 * Holds one login account (user name, password, token and login count), treats two accounts as
 * equal when their user names match, orders them by login count, and writes them as a loosely
 * formatted JSON object. The equality and ordering rules are independent: two accounts with the
 * same name can still compare unequal by login count.
 */
package cn.nordevik.sdk.model;

import java.util.Objects;

public class Account implements Comparable{
    private String token;
    private String userName;
    private String password;
    /**
     * Starts at 1, so a new account already counts one login and sorts that way until
     * setLoginTimes changes it.
     */
    private int loginTimes=1;
    public Account(){}
    public Account(String userName,String password){
        this.userName=userName;
        this.password=password;
    }

    /**
     * Equality looks only at userName, so accounts with different passwords, tokens or counts are
     * equal if their names match, and two accounts with null names are equal too.
     */
    @Override
    public boolean equals(Object obj) {
        //空对象不相等
        if(obj == null) {
            return false;
        }
        //同对象相等
        if(obj == this) {
            return true;
        }
        //类型不同
        if(!(obj instanceof Account)) {
            return false;
        }
        return Objects.equals(((Account) obj).userName,this.userName);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
    public String toJson(){
        // Keys are unquoted and the count is quoted as text. A null field comes back from escape
        // as null and is concatenated as the text null inside the quotes, e.g. userName:"null".
        return "{userName:\""+escape(userName)+"\",userPassword:\""+escape(password)+"\",times:\""+loginTimes+"\"}";
    }

    private static String escape(String value){
        if(value==null){
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslash added in front of a
        // quote is not doubled again. For example, a"b\ becomes a\"b\\.
        return value.replace("\\","\\\\").replace("\"","\\\"");
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLoginTimes() {
        return loginTimes;
    }

    public void setLoginTimes(int loginTimes) {
        this.loginTimes = loginTimes;
    }

    @Override
    public int compareTo(Object o) {
        // Casts without checking, so comparing with a non-Account throws ClassCastException. The
        // order is ascending by loginTimes, so an account with 1 login sorts before one with 3.
        return compareLoginTimes((Account) o);
    }

    public int compareLoginTimes(Account object){
        return  Integer.compare(loginTimes,object.loginTimes);
    }
}
