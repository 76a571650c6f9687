package Utils;

public class UtilMoney {

}
