package config.api.rest.domain;

public class DespatchAdvice {

}
