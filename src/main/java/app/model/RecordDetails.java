package app.model;

/**
 * Fields start null and value9 has no getter, so it can only be read through the public field.
 */
public class RecordDetails extends BaseModel {
	public String value1 = null;
	public String value2 = null;
	public String value3 = null;
	public String value4 = null;
	public String value5 = null;
	public String value6 = null;
	public String value7 = null;
	public String value8 = null;
	public String value9 = null;
	public String value10 = null;
	public String value11 = null;

	/**
	 * Plain accessors; every field is also public, so callers may bypass them.
	 */
	public String getValue11() {
		return value11;
	}

	public String getValue8() {
		return value8;
	}

	public String getValue10() {
		return value10;
	}

	public String getValue3() {
		return value3;
	}

	public String getValue4() {
		return value4;
	}

	public String getValue5() {
		return value5;
	}

	public String getValue1() {
		return value1;
	}

	public String getValue6() {
		return value6;
	}

	public String getValue7() {
		return value7;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue11(String arg) {
		this.value11 = arg;
	}

	public void setValue8(String arg) {
		this.value8 = arg;
	}

	public void setValue10(String arg) {
		this.value10 = arg;
	}

	public void setValue9(String arg) {
		this.value9 = arg;
	}

	public void setValue3(String arg) {
		this.value3 = arg;
	}

	public void setValue4(String arg) {
		this.value4 = arg;
	}

	public void setValue5(String arg) {
		this.value5 = arg;
	}

	public void setValue1(String arg) {
		this.value1 = arg;
	}

	public void setValue6(String arg) {
		this.value6 = arg;
	}

	public void setValue7(String arg) {
		this.value7 = arg;
	}

	public void setValue2(String arg) {
		this.value2 = arg;
	}

	public void setPrid(String arg) {
		this.value1 = arg;
	}

	public String getUsername() {
		return value2;
	}

	public void setUsername(String arg) {
		this.value2 = arg;
	}

	public String getName() {
		return value3;
	}

	public void setName(String arg) {
		this.value3 = arg;
	}

	public String getPaymentMode() {
		return value4;
	}

	public void setPaymentMode(String arg) {
		this.value4 = arg;
	}

	public void setPaymentModeId(String arg) {
		this.value5 = arg;
	}

	public String getTimestamp() {
		return value6;
	}

	public void setTimestamp(String arg) {
		this.value6 = arg;
	}

	public String getType() {
		return value7;
	}

	public void setType(String arg) {
		this.value7 = arg;
	}

	public String getAmount() {
		return value8;
	}

	public void setAmount(String arg) {
		this.value8 = arg;
	}

	public void setBankId(String arg) {
		this.value9 = arg;
	}

	public String getBank() {
		return value10;
	}

	public void setBank(String arg) {
		this.value10 = arg;
	}

	public String getAccountNumber() {
		return value11;
	}

	public void setAccountNumber(String arg) {
		this.value11 = arg;
	}

	public String getPrid() {
		return value1;
	}

	public String getPaymentModeId() {
		return value5;
	}
}
