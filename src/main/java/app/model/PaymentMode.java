package app.model;

/**
 * value1 defaults to "IMPS"; the rest default to empty rather than null. value1 and value3 have no
 * getters.
 */
public class PaymentMode extends BaseModel {
	public String value1 = "IMPS";
	public String value2 = "";
	public String value3 = "";
	public String value4 = "";
	public String value5 = "";

	public String getValue4() {
		return value4;
	}

	public String getValue2() {
		return value2;
	}

	public String getValue5() {
		return value5;
	}

	public void setValue4(String arg) {
		this.value4 = arg;
	}

	public void setValue3(String arg) {
		this.value3 = arg;
	}

	public void setValue2(String arg) {
		this.value2 = arg;
	}

	public void setValue1(String arg) {
		this.value1 = arg;
	}

	public void setValue5(String arg) {
		this.value5 = arg;
	}

	public String getUsername() {
		return value1;
	}

	public void setUsername(String arg) {
		this.value1 = arg;
	}

	public String getName() {
		return value2;
	}

	public void setName(String arg) {
		this.value2 = arg;
	}

	public String getMobile() {
		return value3;
	}

	public void setMobile(String arg) {
		this.value3 = arg;
	}

	public String getBalance() {
		return value4;
	}

	public void setBalance(String arg) {
		this.value4 = arg;
	}

	public String getRole() {
		return value5;
	}

	public void setRole(String arg) {
		this.value5 = arg;
	}
}
