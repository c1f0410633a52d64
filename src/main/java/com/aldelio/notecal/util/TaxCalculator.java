package com.aldelio.notecal.util;

import android.util.Pair;

import com.aldelio.notecal.model.RoundingMode;

import java.math.BigDecimal;

public class TaxCalculator {

	/**
	 * 消費税を追加する
	 * 
	 * @param price
	 * @param taxRate
	 * @param roundingMode
	 * @param decimalPlace
	 * @return
	 */
	public static Pair<Double, Double> includeTax(double price, double taxRate, RoundingMode roundingMode, int decimalPlace)
	{
		// The price is truncated to decimalPlace before tax is computed. Example: 100.5 at 8% with
		// 0 places gives 100 and tax 8. The pair holds (gross, tax).
		double netPrice =  NumberUtils.roundDown(new BigDecimal(price), decimalPlace).doubleValue();
		double tax = taxRate / 100 * netPrice;
		switch (roundingMode)
		{
			case HALF_UP :
				tax = NumberUtils.roundHalfUp(new BigDecimal(tax), decimalPlace).doubleValue();
				break;
			case UP :
				tax = NumberUtils.roundUp(new BigDecimal(tax), decimalPlace).doubleValue();
				break;
			case DOWN :
				// roundDown truncates, so DOWN cuts the tax toward zero.
				tax = NumberUtils.roundDown(new BigDecimal(tax), decimalPlace).doubleValue();
				break;
		}

		return new Pair<Double, Double>(netPrice + tax, tax);
	}

	/**
	 * The direction the pre-tax price is rounded in when tax is taken out: the opposite of the tax's.
	 * UP becomes DOWN and DOWN becomes UP; any other mode gives HALF_UP.
	 */
	public static RoundingMode netRoundingMode(RoundingMode taxRoundingMode)
	{
		RoundingMode netRoundingMode = RoundingMode.HALF_UP;
		if (taxRoundingMode == RoundingMode.UP)
		{
			netRoundingMode = RoundingMode.DOWN;
		}
		else if (taxRoundingMode == RoundingMode.DOWN)
		{
			netRoundingMode = RoundingMode.UP;
		}
		return netRoundingMode;
	}

	/**
	 * 消費税を取り除く
	 *
	 * @param priceWithTax
	 * @param taxRate
	 * @param roundingMode
	 * @param decimalPlace
	 * @return
	 */
	public static Pair<Double, Double> excludeTax(double priceWithTax, double taxRate, RoundingMode roundingMode, int decimalPlace)
	{
		// The tax is rounded in the caller's direction and the pre-tax price in the opposite
		// direction. For example, UP rounds the tax up and truncates the price. The pair holds
		// (net, tax).
		double roundedPriceWithTax = NumberUtils.roundDown(new BigDecimal(priceWithTax), decimalPlace).doubleValue();
		RoundingMode netRoundingMode = netRoundingMode(roundingMode);

		// The net is the gross divided by 1 + rate/100. Example: 108 at 8% gives 100 and tax 8.
		// Net and tax are rounded separately afterwards.
		double netPrice = roundedPriceWithTax / ((taxRate + 100.0) / 100.0);
		double tax = roundedPriceWithTax - netPrice;

		switch (netRoundingMode)
		{
			case HALF_UP :
				netPrice = NumberUtils.roundHalfUp(new BigDecimal(netPrice), decimalPlace).doubleValue();
				tax = NumberUtils.roundHalfUp(new BigDecimal(tax), decimalPlace).doubleValue();
				break;
			case UP :
				netPrice = NumberUtils.roundUp(new BigDecimal(netPrice), decimalPlace).doubleValue();
				tax = NumberUtils.roundDown(new BigDecimal(tax), decimalPlace).doubleValue();
				break;
			case DOWN :
				netPrice = NumberUtils.roundDown(new BigDecimal(netPrice), decimalPlace).doubleValue();
				tax = NumberUtils.roundUp(new BigDecimal(tax), decimalPlace).doubleValue();
				break;
		}

		return new Pair<Double, Double>(netPrice, tax);
	}
}
