/*
 * One statement line as text: a summary, its timestamp, debit, credit and balance.
 * AppData.statements holds a list of these.
 */
package app.model;

/**
 * id has a setter but no getter.
 */
public class StatementEntry extends BaseModel {
    public String summary;
    public String timestamp;
    public String id;
    /**
     * debit and credit are separate texts. Nothing here checks that only one is set, or works out
     * the balance from them.
     */
    public String debit;
    public String credit;
    public String balance;

    public String getBalance() {
        return balance;
    }

    public String getCredit() {
        return credit;
    }

    public String getDebit() {
        return debit;
    }

    public String getSummary() {
        return summary;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setBalance(String arg) {
        this.balance = arg;
    }

    public void setCredit(String arg) {
        this.credit = arg;
    }

    public void setDebit(String arg) {
        this.debit = arg;
    }

    public void setId(String arg) {
        this.id = arg;
    }

    public void setSummary(String arg) {
        this.summary = arg;
    }

    public void setTimestamp(String arg) {
        this.timestamp = arg;
    }
}
