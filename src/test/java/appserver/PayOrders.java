package appserver;

/** For tests: marks an order of the server stand-in paid, as the payment provider would. */
public final class PayOrders {
	private PayOrders() {
	}

	public static boolean markPaid(String orderId) {
		return PayCommands.setPaid(orderId);
	}
}
