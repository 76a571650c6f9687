package Components.estadsitica;

/**
 * Credit rate conversions: the effective annual rate (TEA) to the effective monthly rate (TEM),
 * and the fixed instalment and total to pay of a loan in monthly instalments.
 */
public class ConvertirTeaTemVcvAny {

    /** TEM from TEA, both as fractions: (1 + tea)^(1/12) - 1. */
    public double TeaATem(double tea) {
        return Math.pow(1 + tea, 1.0 / 12) - 1;
    }

    /**
     * The fixed monthly instalment of a loan (French system): capital * tem / (1 - (1 + tem)^-n),
     * with the TEA given as a percentage (12 for 12%); capital / n when the rate is 0.
     */
    public double CalcularCuota(double capital, double teaPorcentaje, double cuotas) {
        if (cuotas <= 0) {
            return 0d;
        }
        double tem = TeaATem(teaPorcentaje / 100);
        if (tem == 0) {
            return capital / cuotas;
        }
        return capital * tem / (1 - Math.pow(1 + tem, -cuotas));
    }

    /** What is paid in all over the n monthly instalments, rounded to cents. */
    public double CalcuLarMontoPagar(double capital, double teaPorcentaje, double cuotas) {
        double total = CalcularCuota(capital, teaPorcentaje, cuotas) * Math.max(cuotas, 0);
        return Math.round(total * 100) / 100d;
    }
}
