/*
 * Wraps a list of Account objects and joins their toJson strings into a single object with a list
 * key. It is a thin holder; every formatting rule for each entry comes from Account.toJson.
 */
package cn.nordevik.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class AccountList {
    private List<Account> accounts=new ArrayList<Account>();
    public AccountList(){}
    public AccountList(ArrayList<Account> accounts){
        // Keeps the caller's list itself, so later changes to that list show up here and in
        // toJson.
        this.accounts=accounts;
    }
    public List<Account> getAccounts() {
        return accounts;
    }
    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
    }
    public String toJson(){
        //拼接账号列表的JSON串
        StringBuffer sb=new StringBuffer();
        // An empty list gives null rather than an empty list object, so callers must handle null.
        if(accounts.size()>0){
            sb.append("{list:[");
            for(int i=0;i<accounts.size();i++){
                // A comma goes after every entry except the last. Three accounts give
                // {list:[a,b,c]}.
                if(i!=accounts.size()-1){
                    sb.append(accounts.get(i).toJson());
                    sb.append(",");
                }else{
                    sb.append(accounts.get(i).toJson());
                }
            }
            sb.append("]}");
            return sb.toString();
        }else{
            return null;
        }
    }
}
