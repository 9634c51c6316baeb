/*
 * Details of one payment request: its prid, the username and name of who raised it, payment mode
 * and mode id, time, type, amount, bank with its id, and account number. Each field is text and
 * starts null, so readers check for null first. AppData.paymentRequests holds a list of these.
 */
package app.model;

/**
 * Fields start null and bankId has no getter, so it can only be read through the public field.
 */
public class PaymentRequestDetails extends BaseModel {
	public String prid = null;
	public String username = null;
	public String name = null;
	public String paymentMode = null;
	/**
	 * paymentMode and paymentModeId are set by separate setters, so nothing here keeps the two in
	 * step.
	 */
	public String paymentModeId = null;
	public String timestamp = null;
	public String type = null;
	public String amount = null;
	/**
	 * bankId and bank are likewise set apart. Changing one leaves the other as it was.
	 */
	public String bankId = null;
	public String bank = null;
	/**
	 * accountNumber is text, so leading zeros survive.
	 */
	public String accountNumber = null;

	public String getAccountNumber() {
		return accountNumber;
	}

	public String getAmount() {
		return amount;
	}

	public String getBank() {
		return bank;
	}

	public String getName() {
		return name;
	}

	public String getPaymentMode() {
		return paymentMode;
	}

	public String getPaymentModeId() {
		return paymentModeId;
	}

	public String getPrid() {
		return prid;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	public String getUsername() {
		return username;
	}

	public void setAccountNumber(String arg) {
		this.accountNumber = arg;
	}

	public void setAmount(String arg) {
		this.amount = arg;
	}

	public void setBank(String arg) {
		this.bank = arg;
	}

	public void setBankId(String arg) {
		this.bankId = arg;
	}

	public void setName(String arg) {
		this.name = arg;
	}

	public void setPaymentMode(String arg) {
		this.paymentMode = arg;
	}

	public void setPaymentModeId(String arg) {
		this.paymentModeId = arg;
	}

	public void setPrid(String arg) {
		this.prid = arg;
	}

	public void setTimestamp(String arg) {
		this.timestamp = arg;
	}

	public void setType(String arg) {
		this.type = arg;
	}

	public void setUsername(String arg) {
		this.username = arg;
	}
}
