/*
 * Holds one downline user's username, name, mobile, balance and role as text. UserListAdapter
 * shows these values and matches its search text against them.
 */
package app.model;

/**
 * username defaults to "IMPS"; the rest default to empty rather than null.
 */
public class DownlineUser extends BaseModel {
	public String username = "IMPS";
	public String name = "";
	public String mobile = "";
	/**
	 * The balance is kept as text and shown after the currency prefix as is, with no number
	 * formatting.
	 */
	public String balance = "";
	public String role = "";

	public String getBalance() {
		return balance;
	}

	public String getName() {
		return name;
	}

	public String getRole() {
		return role;
	}

	public void setBalance(String arg) {
		this.balance = arg;
	}

	public void setMobile(String arg) {
		this.mobile = arg;
	}

	public void setName(String arg) {
		this.name = arg;
	}

	public void setUsername(String arg) {
		this.username = arg;
	}

	public void setRole(String arg) {
		this.role = arg;
	}

	public String getUsername() {
		return username;
	}

	public String getMobile() {
		return mobile;
	}
}
